/*
 * Walks an assistant from his friends list to his doctor's profile and into the doctor-info
 * editor. There it picks an area, then a hospital in the area dialog, which brings up the
 * department dialog. The saved user record 1001 is checked after each save. It then opens the
 * schedule and checks that cancelling the capacity dialog changes nothing. A second test stops the
 * backend before the editor is shown and checks that the area dialog opens with no areas.
 */
package doctor.stone;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestBackend;

import com.google.gson.JsonObject;

import doctor.kotlin.activity.EditDoctorInfoActivity;
import doctor.stone.activity.AssistantUpdateSchedulActivity;
import doctor.stone.activity.DoctorDetailActivity;
import doctor.stone.activity.FriendActivity;
import doctor.stone.dialog.DepartmentsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J70 an assistant edits his doctor's info, choosing the area and hospital (J86) and the department (J87), and
 * opens his schedule, where a half-day's capacity (J88) is chosen in its dialog.
 */
@RunWith(AppTestRunner.class)
public class DoctorInfoTest {

    /**
     * Clicks by position with a null view; position and id are both the item index. Settle then
     * lets the click's effects run.
     */
    private static void choose(Dialog dialog, int list, int item) {
        ((ListView) dialog.findViewById(list)).performItemClick(null, item, item);
        Screens.settle();
    }

    /** The assistant's way to his doctor's profile, whose edit button opens the returned edit screen. */
    private static Intent editScreen() {
        // An assistant's friends list holds exactly one row, his doctor.
        FriendActivity friends = AppointmentsTest.tool(Logins.loginAsAssistant(), "医生好友", FriendActivity.class);
        ListView list = friends.findViewById(R.id.lv_contact);
        Screens.waitFor("the doctor", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        DoctorDetailActivity profile = Screens.next(friends, DoctorDetailActivity.class);
        // For the assistant the profile's edit button is visible. A doctor viewing a friend finds
        // it GONE.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.right_img2).getVisibility());
        Screens.click(profile, R.id.right_img2);
        // The editor's intent is returned without being shown, so each test decides when to show
        // it; the second test stops the backend in between.
        return Screens.started(profile, EditDoctorInfoActivity.class);
    }

    @Test
    public void theAssistantMovesHisDoctorToAnotherHospitalAndDepartment() {
        EditDoctorInfoActivity edit = Screens.show(EditDoctorInfoActivity.class, editScreen());
        assertEquals(List.of("张明远", "10000000001", "示例市第一人民医院", "泌尿外科", "主任医师"),
                List.of(FollowupTest.text(edit, R.id.doctor_name), FollowupTest.text(edit, R.id.doctor_phone), FollowupTest.text(edit, R.id.doctor_hospital),
                        FollowupTest.text(edit, R.id.doctor_room), FollowupTest.text(edit, R.id.doctor_position)));

        // The area dialog lists areas in category and the chosen area's hospitals in value.
        // Picking area 1 fills value, and picking a hospital brings up the department dialog.
        Screens.click(edit, R.id.doctor_area_layout);
        Dialog areas = ShadowDialog.getLatestDialog();
        choose(areas, R.id.category, 1);
        assertEquals("样板市人民医院", ((ListView) areas.findViewById(R.id.value)).getAdapter().getItem(0));
        choose(areas, R.id.value, 0);
        // The department dialog replaces the area dialog as the latest dialog, which the wait
        // polls for.
        Screens.waitFor("the departments of the hospital", () -> ShadowDialog.getLatestDialog() instanceof DepartmentsDialog);
        choose(ShadowDialog.getLatestDialog(), R.id.category, 0);
        assertEquals(List.of("样板市", "样板市人民医院", "肾内科"),
                List.of(FollowupTest.text(edit, R.id.doctor_area), FollowupTest.text(edit, R.id.doctor_hospital), FollowupTest.text(edit, R.id.doctor_room)));
        ((EditText) edit.findViewById(R.id.doctor_position)).setText("副主任医师");
        Screens.click(edit, R.id.right_txt);
        Screens.waitForToast("修改成功");
        // The saved user record is read back to check the four fields.
        JsonObject doctor = MineTabTest.user(1001);
        assertEquals(List.of("样板市人民医院", "肾内科", "副主任医师", "张明远"), List.of(doctor.get("hospitalName").getAsString(),
                doctor.get("departmentName").getAsString(), doctor.get("jobTitle").getAsString(), doctor.get("nickname").getAsString()));

        // another hospital whose department dialog is closed without a pick: its first department is shown and saved
        Screens.click(edit, R.id.doctor_area_layout);
        // The first area dialog object is used again, which requires the editor to show that same
        // dialog each time.
        choose(areas, R.id.category, 0);
        choose(areas, R.id.value, 1);
        Screens.waitFor("the departments of the hospital", () -> ShadowDialog.getLatestDialog() instanceof DepartmentsDialog);
        ShadowDialog.getLatestDialog().cancel();
        // Clears earlier toasts so the wait below cannot match the toast from the first save.
        ShadowToast.reset();
        Screens.click(edit, R.id.right_txt);
        Screens.waitForToast("修改成功");
        doctor = MineTabTest.user(1001);
        // Closing the department dialog without a pick leaves the hospital's first department
        // shown and saved.
        assertEquals(List.of("示例市中医院", "泌尿外科", "泌尿外科"), List.of(doctor.get("hospitalName").getAsString(),
                doctor.get("departmentName").getAsString(), FollowupTest.text(edit, R.id.doctor_room)));

        Screens.click(edit, R.id.doctor_work);
        AssistantUpdateSchedulActivity schedule = Screens.next(edit, AssistantUpdateSchedulActivity.class);
        Screens.click(schedule, R.id.right_txt);
        RecyclerView slots = schedule.findViewById(R.id.rv);
        // Slot 3 shows this label before the dialog is opened.
        assertEquals("停诊", AppointmentsTest.column(slots, R.id.num).get(3));
        AppointmentsTest.tap(slots, 3, View.NO_ID);
        Dialog capacity = ShadowDialog.getLatestDialog();
        // Four presses of sub bring the count to 0.
        for (int i = 0; i < 4; i++) capacity.findViewById(R.id.sub).performClick();
        assertEquals("0", ((TextView) capacity.findViewById(R.id.num)).getText().toString());
        capacity.findViewById(R.id.cancel).performClick();
        assertFalse(capacity.isShowing());
        // After cancel the slot keeps its label, and tapping it again opens the dialog at 3. So
        // the sub presses were thrown away.
        assertEquals("停诊", AppointmentsTest.column(slots, R.id.num).get(3));
        AppointmentsTest.tap(slots, 3, View.NO_ID);
        assertEquals("3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void theAreaDialogOpensEmptyWhileTheAreasHaveNotCome() throws Exception {
        Intent edit = editScreen();
        // The backend stops only after the profile has loaded the editor intent. It is restarted
        // in finally so later tests find it running even when the assertion fails.
        TestBackend.stop();
        try {
            Screens.click(Screens.show(EditDoctorInfoActivity.class, edit), R.id.doctor_area_layout);
            // With the area request failing, the category list opens with zero rows.
            assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.category)).getCount());
        } finally {
            TestBackend.restart();
        }
    }
}
