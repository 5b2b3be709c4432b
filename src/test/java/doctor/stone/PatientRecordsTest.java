package doctor.stone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.HealthActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.PatientGroupActivity;
import doctor.stone.activity.PatientListActivity;
import doctor.stone.activity.PatientQuestionListActivity;
import doctor.stone.fragment.PatientFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static doctor.stone.AppointmentsTest.column;
import static doctor.stone.AppointmentsTest.tap;
import static doctor.stone.AppointmentsTest.waitForColumn;
import static doctor.stone.MineTabTest.text;
import static org.junit.Assert.assertEquals;

/**
 * J58 a patient's profile, J59 his health record, J60 the forms he answered, J61/J84 my patients by
 * label and value, J62 the patient picker (nothing starts it: it is shown as it would be started).
 */
@RunWith(AppTestRunner.class)
public class PatientRecordsTest {

    @Test
    public void aPatientsProfileShowsHimAndHisGroupAndOpensAChatWithHim() {
        PatientDetailActivity detail = AppointmentsTest.patientDetail("陈静");
        View screen = detail.getWindow().getDecorView();
        assertEquals("女 45岁 已婚", text(screen, R.id.sub_name));
        assertEquals("chen@clinic.example", text(screen, R.id.tv_email));
        assertEquals("示例市东区1号", text(screen, R.id.tv_address));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.work)).getAdapter().getItemCount());

        Screens.click(detail, R.id.tv_message_send);
        Intent chat = Screens.started(detail, ChatActivity.class);
        Bundle extras = chat.getBundleExtra("bundle");
        assertEquals("2001", extras.getString("patientId"));
        View chatScreen = Screens.show(ChatActivity.class, chat).getWindow().getDecorView();
        assertEquals("陈静", text(chatScreen, R.id.title));
        assertEquals("专属病人", text(chatScreen, R.id.second_title));
    }

    @Test
    public void theHealthRecordListsTheFormsThePatientAnsweredNewestFirst() {
        PatientDetailActivity detail = AppointmentsTest.patientDetail("陈静");
        Screens.click(detail, R.id.health);
        HealthActivity health = Screens.next(detail, HealthActivity.class);
        Screens.click(health, R.id.question);
        PatientQuestionListActivity forms = Screens.next(health, PatientQuestionListActivity.class);
        waitForColumn(forms.findViewById(R.id.rv), R.id.item, "术后恢复情况问卷", "泌尿系结石初诊问卷");
    }

    @Test
    public void patientGroupsFilterByStonePositionAndNoFilterShowsAllAgain() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        PatientFragment tab = Screens.tab(main, 2, PatientFragment.class);
        tab.getView().findViewById(R.id.patient_group).performClick();
        Screens.idle();
        PatientGroupActivity groups = Screens.next(main, PatientGroupActivity.class);
        RecyclerView list = groups.findViewById(R.id.rv);
        Screens.waitFor("all my patients", () -> list.getAdapter().getItemCount() == 4);

        Screens.click(groups, R.id.right_img);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((ListView) filter.findViewById(R.id.label)).performItemClick(null, 1, 1);
        ListView values = filter.findViewById(R.id.value);
        assertEquals(8, values.getAdapter().getCount());
        values.performItemClick(null, 2, 2);
        waitForColumn(list, R.id.patient_name, "陈静");

        Screens.click(groups, R.id.right_img);
        ((ListView) filter.findViewById(R.id.label)).performItemClick(null, 0, 0);
        Screens.waitFor("all my patients again", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void thePatientPickerFindsAPatientAndOpensAChatWithHim() {
        Logins.loginAsDoctor();
        PatientListActivity picker = Screens.show(PatientListActivity.class);
        ListView list = picker.findViewById(R.id.lv_contact);
        PatientTabTest.waitForRows(list, "陈静", "黄小梅", "刘洋", "杨帆");

        ((EditText) picker.findViewById(R.id.contentStr)).setText("P2003C");
        Screens.click(picker, R.id.confirm);
        Screens.waitFor("the row of 黄小梅", () -> list.getSelectedItemPosition() == 1);

        list.performItemClick(null, 2, 2);
        Bundle chat = Screens.started(picker, ChatActivity.class).getBundleExtra("bundle");
        assertEquals("刘洋", chat.getString("chatName"));
        assertEquals("专属病人", chat.getString("second_title"));
        assertEquals("2002", chat.getString("patientId"));
    }
}
