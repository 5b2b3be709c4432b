/*
 * Exercises a patient's medical records: the list started with a patient bundle, one record's page
 * loaded in a WebView with the login token, the update and create forms with their pick lists and
 * date dialog, OCR through camera and crop, and the picture grid with its upload limit. Helpers
 * chain the screens: records logs in and shows the list, recordPage taps a row, fromEditMenu opens
 * an entry of the page's edit menu, and answer hands a finished screen's result back to its caller
 * by hand. Saved forms are compared with backend records, whose props are looked up by key through
 * prop.
 */
package doctor.stone;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import backend.TestBackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import doctor.stone.activity.CreateMedicalRecordActivity;
import doctor.stone.activity.MedicalRecordActivity;
import doctor.stone.activity.MedicalWebViewActivity;
import doctor.stone.activity.SelectImageActivity;
import doctor.stone.bean.MedicalRecord;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;

import static doctor.stone.AppointmentsTest.record;
import static doctor.stone.AppointmentsTest.tap;
import static doctor.stone.AppointmentsTest.waitForColumn;
import static doctor.stone.MineTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J64 a patient's medical records, J65 one record's page and its edit menu, J66 a record created,
 * updated and filled by OCR, J67 its pictures. Nothing in the app starts the record list or the
 * create mode: they are shown as they would be started, with the extras they read.
 */
@RunWith(AppTestRunner.class)
public class MedicalRecordTest {

    @Test
    public void aPatientsRecordsListAndOneOpensAsItsPageWithMyToken() throws Exception {
        Logins.loginAsDoctor();
        // The bundle has no patientId, so the list refuses with the no-records toast.
        Screens.show(MedicalRecordActivity.class, new Intent().putExtra("bundle", new Bundle()));
        Screens.waitForToast("无法获取到病历");

        MedicalWebViewActivity page = recordPage(1);
        assertEquals("病历详情", text(page.getWindow().getDecorView(), R.id.title));
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web));
        // Row 1 is record 8802, and its page URL is built on the backend's base URL.
        assertEquals(TestBackend.get().getBaseUrl() + "/patientRecords/8802/page", web.getLastLoadedUrl());
        assertEquals(App.token, web.getLastAdditionalHttpHeaders().get("Authorization"));
        // The page behind the URL shows the record's stone position.
        assertTrue(ChatTest.page(web.getLastLoadedUrl()).contains("结石部位：输尿管上段"));
    }

    @Test
    public void aRecordIsUpdatedThroughItsDialogsAndThePageReloads() {
        MedicalRecordActivity list = records();
        MedicalWebViewActivity page = recordPage(list, 1);
        CreateMedicalRecordActivity edit = fromEditMenu(page, R.id.edit, CreateMedicalRecordActivity.class);
        View form = edit.getWindow().getDecorView();
        assertEquals("更新病历", text(form, R.id.title));
        // Values seeded for record 8802, shown in the form as stored.
        assertEquals("0.1cm—0.6cm", text(form, R.id.size));
        assertEquals("2024-06-12", text(form, R.id.doubleJ_time));
        // one operation: the date of the last one shows
        assertEquals(View.VISIBLE, edit.findViewById(R.id.operation_time_wrapper).getVisibility());

        // Row 3 of the size list is saved as "2cm 以上" under prop 2.1.
        choose(edit, R.id.size, 3);
        Screens.click(edit, R.id.composition);
        Dialog compositions = ShadowDialog.getLatestDialog();
        ((ListView) compositions.findViewById(R.id.list)).performItemClick(null, 2, 2);
        compositions.findViewById(R.id.ok).performClick();
        // This option is saved as "两年以上" under prop 1.1.
        Screens.click(edit, R.id.first_time_type3);
        Screens.click(edit, R.id.operation_time);
        Dialog date = ShadowDialog.getLatestDialog();
        DatePicker picker = date.findViewById(R.id.date_picker);
        // With no operation date chosen yet, the dialog opens on today; DatePicker months start at
        // zero, hence the added one.
        assertEquals(LocalDate.now(), LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        // Month 8 is September, so "2024-09-03" is stored under prop 1.4.
        picker.updateDate(2024, 8, 3);
        date.findViewById(R.id.ok).performClick();
        ((EditText) edit.findViewById(R.id.resutl)).setText("复查：结石已排出");
        Screens.click(edit, R.id.right_txt);
        Screens.waitForToast("保存成功");

        JsonObject stored = record("patientRecords", 8802);
        assertEquals("2cm 以上", prop(stored, "2.1"));
        assertEquals("草酸钙结石", prop(stored, "2.4"));
        assertEquals("两年以上", prop(stored, "1.1"));
        assertEquals("2024-09-03", prop(stored, "1.4"));
        assertEquals("复查：结石已排出", prop(stored, "2.6"));
        // The stent answer was not touched and keeps its date; it is stored as JSON text under the
        // key with the ":JSON" suffix.
        assertEquals("{\"yesOrNo\":true,\"at\":\"2024-06-12\"}", prop(stored, "2.9:JSON"));
        answer(page, edit);
        // Once the form's result reaches the page, the page sets result code 2 for the list.
        assertEquals(2, shadowOf(page).getResultCode());

        // back on the list, the record opens again with what was saved
        page.onBackPressed();
        // The page's result reaches the list, which then shows the saved record when it is opened
        // again.
        answer(list, page);
        CreateMedicalRecordActivity again = fromEditMenu(recordPage(list, 1), R.id.edit, CreateMedicalRecordActivity.class);
        assertEquals("2cm 以上", text(again.getWindow().getDecorView(), R.id.size));
        // a record stored without a stent has 否 chosen
        CreateMedicalRecordActivity other = fromEditMenu(recordPage(list, 0), R.id.edit, CreateMedicalRecordActivity.class);
        assertTrue(((RadioButton) other.findViewById(R.id.doubleJ_no)).isChecked());
    }

    @Test
    public void aNewRecordNeedsSizePositionCountAndTheStentDateThenGoesOnToItsPictures() {
        CreateMedicalRecordActivity create = createScreen();
        assertEquals("创建病历", text(create.getWindow().getDecorView(), R.id.title));
        // The refusals come in a fixed order: size, position, count, then the stent date, which is
        // asked for only when yes is chosen.
        refused(create, "结石大小不能为空");
        choose(create, R.id.size, 0);
        refused(create, "结石部位不能为空");
        // Row 5 of the position list is saved as "膀胱" under prop 2.2.
        choose(create, R.id.position, 5);
        refused(create, "结石数量不能为空");
        choose(create, R.id.count, 1);
        Screens.click(create, R.id.doubleJ_yes);
        refused(create, "双J管植入时间不能为空");
        Screens.click(create, R.id.doubleJ_time);
        // Confirming without moving the picker keeps today's date, which is what gets stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // no, then yes again: the date is to be chosen again
        Screens.click(create, R.id.doubleJ_no);
        Screens.click(create, R.id.doubleJ_yes);
        refused(create, "双J管植入时间不能为空");
        Screens.click(create, R.id.doubleJ_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        Screens.click(create, R.id.right_txt);
        Screens.waitForToast("保存成功");
        // After saving, the create screen opens the pictures screen with the new record in its
        // bundle; the record's id finds it in the backend.
        Intent pictures = Screens.started(create, SelectImageActivity.class);
        int id = ((MedicalRecord) pictures.getBundleExtra("bundle").getSerializable("MedicalRecord")).getId();
        JsonObject stored = record("patientRecords", id);
        assertEquals("膀胱", prop(stored, "2.2"));
        assertEquals("{\"yesOrNo\":true,\"at\":\"" + LocalDate.now() + "\"}", prop(stored, "2.9:JSON"));
        // The form was given an empty bundle, so no patientId is stored with the record.
        assertFalse(stored.has("patientId"));
    }

    @Test
    public void anOcrButtonTakesAPhotoCropsItAndShowsTheRecognitionsAnswer() throws Exception {
        // a phone whose storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CreateMedicalRecordActivity create = createScreen();
        Screens.click(create, R.id.ocr_2);
        // The camera intent carries the output URI the photo must be written to.
        Intent camera = shadowOf(create).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream photo = create.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.write(new byte[]{1, 2, 3});
        }
        // Returning RESULT_OK makes the form start the crop with the camera's file.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent());

        Intent crop = Screens.started(create, UCropActivity.class);
        try (InputStream source = create.getContentResolver().openInputStream(crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            // The crop reads the same three bytes the camera step wrote.
            assertArrayEquals(new byte[]{1, 2, 3}, source.readAllBytes());
        }
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(cropped.getPath()).toPath(), new byte[]{4, 5});
        // The cropped file goes to recognition, which answers with an error: the toast shows and
        // the recipe field stays empty.
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Screens.waitForToast("文字识别出错");
        assertEquals("", text(create.getWindow().getDecorView(), R.id.recipe));
    }

    @Test
    public void picturesAreUploadedToARecordNoMoreThanTenAndOneIsDeletedAgain() throws Exception {
        MedicalWebViewActivity page = recordPage(0);
        SelectImageActivity pictures = fromEditMenu(page, R.id.edit_file, SelectImageActivity.class);
        GridView grid = pictures.findViewById(R.id.gridview);
        // The first picker is allowed ten; picking two leaves three cells, the two photos and the
        // add cell.
        assertEquals(10, pick(pictures, grid, 2));
        assertEquals(3, grid.getAdapter().getCount());
        Screens.click(pictures, R.id.right_txt);
        Screens.waitForToast("发送成功");
        // Only the two new pictures are stored on record 8801.
        assertEquals(2, record("patientRecords", 8801).getAsJsonArray("images").size());
        // The page gets the result so it reloads and knows the two stored pictures.
        answer(page, pictures);
        Screens.settle();

        // the page now knows the two pictures: eight more at most, then the grid has no add cell
        pictures = fromEditMenu(page, R.id.edit_file, SelectImageActivity.class);
        GridView full = pictures.findViewById(R.id.gridview);
        // With two stored, the picker allows eight; nine are handed back, yet the grid stops at
        // ten cells with no add cell.
        assertEquals(8, pick(pictures, full, 9));
        assertEquals(10, full.getAdapter().getCount());
        // Cell 9 now holds a picture, so tapping it opens a viewer instead of the picker.
        full.performItemClick(null, 9, 9);
        assertEquals(Intent.ACTION_VIEW, shadowOf(pictures).getNextStartedActivity().getAction());

        // Cell 0 is a stored picture, so its delete button removes it from the backend.
        full.getAdapter().getView(0, null, full).findViewById(R.id.delete).performClick();
        Screens.waitForToast("删除成功");
        assertEquals(1, record("patientRecords", 8801).getAsJsonArray("images").size());
        // Nine pictures remain, so the last of ten cells is the add cell again, whose item is
        // null.
        Screens.waitFor("an add cell again", () -> full.getAdapter().getCount() == 10 && full.getAdapter().getItem(9) == null);
    }

    @Test
    public void aFailedUploadIsSavedAgainWithOnlyThePicturesStillChosen() throws Exception {
        MedicalWebViewActivity page = recordPage(0);
        SelectImageActivity pictures = fromEditMenu(page, R.id.edit_file, SelectImageActivity.class);
        GridView grid = pictures.findViewById(R.id.gridview);
        pick(pictures, grid, 2);
        // With the backend stopped, the upload fails.
        TestBackend.stop();
        try {
            Screens.click(pictures, R.id.right_txt);
            Screens.waitForToast("发送失败");
        } finally {
            // Restarted in finally so later tests have a backend even when the failure toast never
            // shows.
            TestBackend.restart();
        }
        // the restarted stand-in has forgotten the login; one picture is taken out, then saved again
        Logins.loginAsDoctor();
        // Cell 1 is the second of the two unsent pictures, so one is left to upload.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.delete).performClick();
        Screens.click(pictures, R.id.right_txt);
        Screens.waitForToast("发送成功");
        // Only the picture still chosen is stored.
        assertEquals(1, record("patientRecords", 8801).getAsJsonArray("images").size());
    }

    /** Logs in and shows the record list of 陈静, as it would be started. */
    private static MedicalRecordActivity records() {
        Logins.loginAsDoctor();
        Bundle patient = new Bundle();
        // The list reads patientId from the "bundle" extra as a string.
        patient.putString("patientId", "2001");
        return Screens.show(MedicalRecordActivity.class, new Intent().putExtra("bundle", patient));
    }

    private static MedicalWebViewActivity recordPage(int row) {
        return recordPage(records(), row);
    }

    /** Opens a record of the list. */
    private static MedicalWebViewActivity recordPage(MedicalRecordActivity list, int row) {
        RecyclerView rows = list.findViewById(R.id.rv);
        // Waits until both rows show their titles, so the list's request has been answered before
        // a row is tapped.
        waitForColumn(rows, R.id.item, "病历1", "病历2");
        tap(rows, row, View.NO_ID);
        return Screens.next(list, MedicalWebViewActivity.class);
    }

    /** Taps 编辑 on a record's page and an entry of the menu it opens. */
    private static <T extends Activity> T fromEditMenu(MedicalWebViewActivity page, int entry, Class<T> screen) {
        // The right text of the page's title bar opens the edit menu.
        Screens.click(page, R.id.right_txt);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return Screens.next(page, screen);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void answer(Activity caller, Activity finished) {
        // Waits for the screen to finish, then passes the intent that started it, its result code
        // and its data to the caller.
        Screens.waitFor("the screen to close", finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.settle();
    }

    /** Taps the add cell, chooses `count` new photos in the picker; returns how many the picker was asked for at most. */
    private static int pick(SelectImageActivity pictures, GridView grid, int count) throws Exception {
        // The add cell is always the last one, so its position is count minus one.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        PhotoPickerActivity picker = Screens.next(pictures, PhotoPickerActivity.class);
        ClipData photos = null;
        for (int i = 0; i < count; i++) {
            // Names carry the grid size before picking, so a second round writes new files instead
            // of reusing names.
            File photo = new File(pictures.getCacheDir(), "photo" + grid.getAdapter().getCount() + "_" + i + ".png");
            try (OutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(photo));
            // ClipData needs its first item when it is built; later items are added.
            if (photos == null) photos = new ClipData("photos", new String[]{"image/png"}, item);
            else photos.addItem(item);
        }
        Intent choose = new Intent();
        choose.setClipData(photos);
        // Answers the picker's own pick request with the chosen photos, then hands the picker's
        // result to the pictures screen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, choose);
        answer(pictures, picker);
        // The limit the pictures screen passed to the picker, or 0 when it passed none.
        return picker.getIntent().getIntExtra("MAX_COUNT", 0);
    }

    private static CreateMedicalRecordActivity createScreen() {
        Logins.loginAsDoctor();
        return Screens.show(CreateMedicalRecordActivity.class, new Intent().putExtra("bundle", new Bundle()));
    }

    /** Taps a field of the form and a row of the list it opens. */
    private static void choose(Activity form, int field, int row) {
        Screens.click(form, field);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, row, row);
        Screens.settle();
    }

    private static void refused(Activity form, String why) {
        Screens.click(form, R.id.right_txt);
        Screens.waitForToast(why);
    }

    /**
     * Returns the value of the first prop with the key, or null when none has it.
     */
    private static String prop(JsonObject record, String key) {
        for (JsonElement p : record.getAsJsonArray("props")) {
            if (key.equals(p.getAsJsonObject().get("key").getAsString())) return p.getAsJsonObject().get("value").getAsString();
        }
        return null;
    }
}
