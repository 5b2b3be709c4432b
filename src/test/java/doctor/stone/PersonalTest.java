/*
 * Covers the doctor's personal-info screen, reached from the Mine tab, and the phone-number change
 * it leads to. personal() logs in and opens PersonalActivity, and updatePhone() goes one screen
 * further to UpdatePhoneActivity. Results are checked on screen, in the backend's user 1001 record
 * through MineTabTest.user, and in App.user. cropFromAlbum fakes the album pick and the crop by
 * answering the intents the screen starts, with results that point at files written in the cache
 * directory.
 */
package doctor.stone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestBackend;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import doctor.kotlin.activity.UpdatePhoneActivity;
import doctor.stone.activity.ChangePassActivity;
import doctor.stone.activity.LoginActivity;
import doctor.stone.activity.PersonalActivity;
import doctor.stone.fragment.MineFragment;
import doctor.stone.manager.GreenDaoManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J81 my personal info and J82 the change of my phone number it opens. */
@RunWith(AppTestRunner.class)
public class PersonalTest {

    private static PersonalActivity personal() {
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        MineTabTest.tap(mine, R.id.user_info);
        return Screens.next(mine.getActivity(), PersonalActivity.class);
    }

    private static String text(PersonalActivity me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void myInfoIsShownEditedAndSaved() {
        PersonalActivity me = personal();
        assertEquals("张明远", text(me, R.id.nickname));
        assertEquals("男", text(me, R.id.gender));
        assertEquals("主任医师", text(me, R.id.job_title));
        assertEquals("示例市第一人民医院", text(me, R.id.hospital));
        assertEquals(Logins.DOCTOR_PHONE, text(me, R.id.mobile));
        assertEquals("从事泌尿系结石诊疗二十年。", text(me, R.id.introduction));
        Screens.click(me, R.id.change_pass);
        Screens.next(me, ChangePassActivity.class);

        ((EditText) me.findViewById(R.id.nickname)).setText(" ");
        Screens.click(me, R.id.right_txt);
        Screens.waitForToast("姓名不能为空");
        assertEquals("张明远", MineTabTest.user(1001).get("nickname").getAsString());

        ((EditText) me.findViewById(R.id.nickname)).setText("张明达");
        ((EditText) me.findViewById(R.id.job_title)).setText("教授");
        Screens.click(me, R.id.gender);
        Dialog genders = ShadowDialog.getLatestDialog();
        ListView list = genders.findViewById(R.id.list);
        // Item 1 of the gender dialog sets the field to 女 at once, before anything is saved.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("女", text(me, R.id.gender));
        Screens.click(me, R.id.right_txt);
        Screens.waitForToast("修改成功");
        // After a save the screen closes, the in-memory user and the backend record both change,
        // and the unedited introduction is kept.
        Screens.waitFor("the screen to close", me::isFinishing);
        assertEquals("张明达", App.user.getNickname());
        assertEquals("FEMALE", App.user.getGender());
        assertEquals("教授", MineTabTest.user(1001).get("jobTitle").getAsString());
        assertEquals("从事泌尿系结石诊疗二十年。", MineTabTest.user(1001).get("introduction").getAsString());

    }

    private static UpdatePhoneActivity updatePhone() {
        PersonalActivity me = personal();
        Screens.click(me, R.id.mobile_layout);
        return Screens.next(me, UpdatePhoneActivity.class);
    }

    /**
     * All three fields are set on every call, so passing an empty code clears any code typed
     * before.
     */
    private static void type(UpdatePhoneActivity update, String phone, String password, String code) {
        ((EditText) update.findViewById(R.id.update_phone_number)).setText(phone);
        ((EditText) update.findViewById(R.id.update_password)).setText(password);
        ((EditText) update.findViewById(R.id.update_code)).setText(code);
    }

    @Test
    public void aNewPhoneNeedsMyPasswordAndItsCodeThenLogsOut() {
        UpdatePhoneActivity update = updatePhone();
        String newPhone = "10000000009";
        // A wrong password stops the code request, so no SMS code is recorded for the new number.
        type(update, newPhone, "doctor124", "");
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("密码输入错误");
        assertNull(TestBackend.get().lastSmsCode(newPhone));

        type(update, newPhone, Logins.DOCTOR_PASSWORD, "");
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("验证码已发送");
        // The code is read back from the backend's last SMS for that number.
        type(update, newPhone, Logins.DOCTOR_PASSWORD, TestBackend.get().lastSmsCode(newPhone));
        Screens.click(update, R.id.right_txt);
        Screens.waitForToast("修改手机号成功");
        // A phone change logs the doctor out: the login screen starts, no token remains in the
        // local database, and one onlineRecords entry exists.
        Screens.started(update, LoginActivity.class);
        assertEquals(0, GreenDaoManager.getInstance().getNewSession().getTokenDao().count());
        assertEquals(newPhone, MineTabTest.user(1001).get("mobile").getAsString());
        assertEquals(1, TestBackend.get().records("onlineRecords").size());

        // Logging in with the new number and the old password shows that the change reached the
        // backend.
        Logins.login(newPhone, Logins.DOCTOR_PASSWORD);
        assertEquals(newPhone, App.user.getMobile());
    }

    /** Picks a photo in the album from the picture dialog shown last, and gives the screen its crop, of these bytes. */
    static void cropFromAlbum(Activity screen, byte[] cropped) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        while (!Intent.ACTION_PICK.equals(pick.getAction())) pick = shadowOf(screen).getNextStartedActivity();
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        // The picked file's bytes differ from the crop's, so the avatar test can tell that the
        // upload carries the crop and not the original photo.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = Screens.started(screen, UCropActivity.class);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop is written to the output URI the screen gave UCrop, and the result points back
        // to that same URI.
        Files.write(new File(output.getPath()).toPath(), cropped);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    @Test
    public void aPhotoFromTheAlbumIsCroppedAndUploadedAsMyAvatar() throws Exception {
        PersonalActivity me = personal();
        Screens.click(me, R.id.avatar_layout);
        cropFromAlbum(me, new byte[]{4, 5, 6, 7});
        Screens.click(me, R.id.right_txt);
        Screens.waitForToast("修改成功");
        Screens.waitFor("the screen to close", me::isFinishing);

        // Fetches the avatar URL now stored in App.user and compares its bytes with the cropped
        // ones.
        try (Response avatar = new OkHttpClient().newCall(new Request.Builder().url(App.user.getAvatar()).build()).execute()) {
            assertArrayEquals(new byte[]{4, 5, 6, 7}, avatar.body().bytes());
        }
        // Only the avatar changed; the name stays as it was.
        assertEquals("张明远", App.user.getNickname());
    }

    @Test
    public void theFormIsCheckedAndAPhoneInUseOrAWrongCodeChangesNothing() {
        UpdatePhoneActivity update = updatePhone();
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("手机号不能为空");
        // Ten digits are rejected as malformed, one digit short of the eleven-digit numbers used
        // elsewhere.
        type(update, "1000000000", Logins.DOCTOR_PASSWORD, "");
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("输入正确的手机号码");
        type(update, "10000000003", "", "");
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("密码不能为空");
        // A three-character password is too short.
        type(update, "10000000003", "doc", "");
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("密码长度不够");
        type(update, "10000000003", Logins.DOCTOR_PASSWORD, "");
        Screens.click(update, R.id.update_get_password);
        // 10000000003 already belongs to another user, so the request fails before any SMS code is
        // created.
        Screens.waitForToast("该手机号已被使用");
        assertNull(TestBackend.get().lastSmsCode("10000000003"));

        type(update, "10000000009", Logins.DOCTOR_PASSWORD, "");
        Screens.click(update, R.id.right_txt);
        Screens.waitForToast("验证码不能为空");
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("验证码已发送");
        // Picks whichever of two codes differs from the one sent, so the typed code is always
        // wrong: if 000000 was sent, 111111 is typed.
        type(update, "10000000009", Logins.DOCTOR_PASSWORD, "000000".equals(TestBackend.get().lastSmsCode("10000000009")) ? "111111" : "000000");
        Screens.click(update, R.id.right_txt);
        // A wrong code starts no screen and leaves the stored phone number unchanged.
        assertNull(Screens.nextStarted(update));
        assertEquals(Logins.DOCTOR_PHONE, MineTabTest.user(1001).get("mobile").getAsString());
    }
}
