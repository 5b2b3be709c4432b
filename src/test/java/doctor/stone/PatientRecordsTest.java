/*
 * Drives a logged-in doctor through a patient's profile, health record and answered forms, and
 * through the patient picker, checking both the text on each screen and the intents each tap
 * starts. Each test reaches its first screen through helpers shared with the other test classes:
 * AppointmentsTest.patientDetail opens a named patient's profile, Screens.click and Screens.next
 * follow one tap to the activity it opens, and ChatTest.page fetches a loaded URL so its body can
 * be checked. A web page is checked twice: first by the URL the shadow WebView last loaded, built
 * from TestBackend's base URL, then by fetching that URL's content.
 */
package doctor.stone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import backend.TestBackend;
import backend.TestRecords;

import com.velritix.ui.FWebViewActivity;

import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.HealthActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.PatientListActivity;
import doctor.stone.activity.PatientQuestionListActivity;
import doctor.stone.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static doctor.stone.AppointmentsTest.tap;
import static doctor.stone.AppointmentsTest.waitForColumn;
import static doctor.stone.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J58 a patient's profile, J59 his health record, J60 the forms he answered, J62 the patient picker
 * (nothing starts it: it is shown as it would be started). J61/J84, the patient groups by label and
 * value, are in PatientTabTest.
 */
@RunWith(AppTestRunner.class)
public class PatientRecordsTest {

    @Test
    public void aPatientsProfileShowsHimAndHisGroupAndOpensAChatWithHim() {
        // The profile opened here belongs to patient id 2001, which is the id the chat extras
        // below must carry.
        PatientDetailActivity detail = AppointmentsTest.patientDetail("陈静");
        View screen = detail.getWindow().getDecorView();
        assertEquals("女 45岁 已婚", text(screen, R.id.sub_name));
        assertEquals("chen@clinic.example", text(screen, R.id.tv_email));
        assertEquals("示例市东区1号", text(screen, R.id.tv_address));
        // The profile must show exactly one item in its work RecyclerView.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.work)).getAdapter().getItemCount());

        Screens.click(detail, R.id.tv_message_send);
        Intent chat = Screens.started(detail, ChatActivity.class);
        // The chat screen gets its arguments inside a Bundle extra keyed "bundle", not as
        // top-level intent extras, so values are read from that bundle.
        Bundle extras = chat.getBundleExtra("bundle");
        assertEquals("2001", extras.getString("patientId"));
        // The same intent is used to show a real ChatActivity, which checks that the title and
        // subtitle it builds from those extras match the patient.
        View chatScreen = Screens.show(ChatActivity.class, chat).getWindow().getDecorView();
        assertEquals("陈静", text(chatScreen, R.id.title));
        assertEquals("专属病人", text(chatScreen, R.id.second_title));
    }

    @Test
    public void theHealthRecordShowsTheRecordPageAndTheFormsThePatientAnswered() throws Exception {
        PatientDetailActivity detail = AppointmentsTest.patientDetail("陈静");
        Screens.click(detail, R.id.health);
        HealthActivity health = Screens.next(detail, HealthActivity.class);
        Screens.click(health, R.id.medical_record);
        FWebViewActivity records = Screens.next(health, FWebViewActivity.class);
        // Under Robolectric the WebView renders nothing, so the test takes the address from its
        // shadow, checks that it carries patientId 2001, and then fetches the page itself.
        String url = shadowOf((WebView) records.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        assertEquals(TestBackend.get().getBaseUrl() + "/medicalRecord/home?patientId=2001", url);
        String page = ChatTest.page(url);
        // Both stone positions must appear, so the record page lists more than one entry for this
        // patient.
        assertTrue(page.contains("结石部位：肾盂") && page.contains("结石部位：输尿管上段"));

        Screens.click(health, R.id.question);
        PatientQuestionListActivity forms = Screens.next(health, PatientQuestionListActivity.class);
        RecyclerView list = forms.findViewById(R.id.rv);
        // Both forms must be listed in this order before a row is tapped, because a tap on a list
        // that has not loaded yet would hit no row.
        waitForColumn(list, R.id.item, "术后恢复情况问卷", "泌尿系结石初诊问卷");
        tap(list, 0, View.NO_ID);
        WebViewActivity answered = Screens.next(forms, WebViewActivity.class);
        url = shadowOf((WebView) answered.findViewById(R.id.web)).getLastLoadedUrl();
        // Row 0, the first form listed, must open the detail page of answered questionnaire 8652.
        assertEquals(TestBackend.get().getBaseUrl() + "/patient_questionnaires/8652/toNewDetail", url);
        assertTrue(ChatTest.page(url).contains("每日饮水量：1500至2500毫升"));
    }

    @Test
    public void thePatientPickerFindsAPatientAndOpensAChatWithHim() {
        // a patient who has given no name yet comes last
        TestRecords.add("users", "{\"type\":\"PATIENT\",\"level\":\"PATIENT\",\"nickname\":\"\",\"exclusiveDoctorId\":1001,\"gender\":\"MALE\"}");
        // Logging in after the record is added means the picker's first load already includes the
        // nameless patient.
        Logins.loginAsDoctor();
        PatientListActivity picker = Screens.show(PatientListActivity.class);
        ListView list = picker.findViewById(R.id.lv_contact);
        // There are five rows: four named patients, then the nameless one, whose name is drawn as
        // empty text.
        PatientTabTest.waitForRows(list, "陈静", "黄小梅", "刘洋", "杨帆", "");

        ((EditText) picker.findViewById(R.id.contentStr)).setText("P2003C");
        // A search by invitation code selects the matching row, position 1, which is the second
        // row.
        Screens.click(picker, R.id.confirm);
        Screens.waitFor("the row of 黄小梅", () -> list.getSelectedItemPosition() == 1);

        // A click at position 2 with no view must start a chat whose bundle carries that row's
        // name, the subtitle and patientId 2002.
        list.performItemClick(null, 2, 2);
        Bundle chat = Screens.started(picker, ChatActivity.class).getBundleExtra("bundle");
        assertEquals("刘洋", chat.getString("chatName"));
        assertEquals("专属病人", chat.getString("second_title"));
        assertEquals("2002", chat.getString("patientId"));
    }
}
