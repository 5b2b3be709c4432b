/*
 * Covers the follow-up screens. The doctor's list, or the assistant's list for a chosen doctor, is
 * a pager of three date buckets, each a fragment holding a list. Helpers reach a bucket's list,
 * delete today's seeded follow-up through its dialog, pick from a list dialog, and seed ten later
 * follow-ups. The tests check paging in the later bucket and a new follow-up with its patient,
 * date and advice. They also check reminders to ticked rows only and a patient's own follow-ups.
 * Each result is checked on screen and in the backend's "followups" records.
 */
package doctor.stone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.TestRecords;

import com.google.gson.JsonObject;

import doctor.stone.activity.AddVisitActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.PatientSelectActivity;
import doctor.stone.activity.PatientVisitActivity;
import doctor.stone.activity.SendVisitRemindActivity;
import doctor.stone.activity.VisitActivity;
import doctor.stone.activity.VisitChooseActivity;
import doctor.stone.adapter.MyPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import static doctor.stone.AppointmentsTest.column;
import static doctor.stone.AppointmentsTest.menu;
import static doctor.stone.AppointmentsTest.record;
import static doctor.stone.AppointmentsTest.records;
import static doctor.stone.AppointmentsTest.tap;
import static doctor.stone.AppointmentsTest.waitForColumn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J36-J40 follow-ups: the three date buckets of the doctor and of the assistant's chosen doctor, a new
 * follow-up, reminders, and a patient's follow-ups.
 */
@RunWith(AppTestRunner.class)
public class FollowupTest {

    /** The list of a bucket page (0 已过期, 1 当前, 2 未到期). */
    private static RecyclerView bucket(FragmentActivity visits, int page) {
        // The pager adapter hands out the page's fragment, and the list is read from that
        // fragment's view, so the page must already have its view.
        ViewPager pager = visits.findViewById(R.id.viewpager);
        return ((MyPageAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv);
    }

    /** Waits for the three buckets of the seeded follow-ups, then deletes today's from its dialog. */
    private static void deleteTodays(FragmentActivity visits) {
        // The expired and later buckets must show their seeded rows before today's bucket is used.
        waitForColumn(bucket(visits, 0), R.id.remark, "复查泌尿系B超");
        waitForColumn(bucket(visits, 2), R.id.remark, "复查泌尿系CT");
        RecyclerView today = bucket(visits, 1);
        waitForColumn(today, R.id.name, "刘洋");
        tap(today, 0, View.NO_ID);
        // Tapping the row opens a dialog whose delete button removes the follow-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // With no names given, this waits until today's list is empty.
        waitForColumn(today, R.id.name);
        // Record 8402 is the follow-up just deleted from today's bucket.
        assertNull(record("followups", 8402));
    }

    static VisitActivity visits() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        // Shortcut 3 of the conversation tab opens the follow-up list.
        ConversationTabTest.tapShortcut(main, 3);
        return Screens.next(main, VisitActivity.class);
    }

    @Test
    public void theDoctorSeesHisFollowupsByDateAndDeletesOne() {
        VisitActivity visits = visits();
        deleteTodays(visits);
        // Deleting today's follow-up leaves the expired bucket's row in place.
        assertEquals(List.of("陈静"), column(bucket(visits, 0), R.id.name));
    }

    /** Picks an item of the list in the dialog shown last. */
    static void pick(int item) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Choices may arrive after the dialog opens, so it waits until the adapter has more than
        // item rows.
        Screens.waitFor("the choices", () -> list.getAdapter().getCount() > item);
        list.performItemClick(null, item, item);
        Screens.settle();
    }

    /** Adds ten follow-ups of 陈静 with the doctor, one a day from a month on. */
    private static void later() {
        // Days 31 to 40 inclusive make ten records, all dated beyond a month from today. The
        // reminder is stored as a date without a time.
        for (int day = 31; day <= 40; day++) {
            TestRecords.add("followups", "{\"doctorId\":1001,\"patientId\":2001,\"remark\":\"复查\",\"remindAt\":\"" + LocalDate.now().plusDays(day) + "\"}");
        }
    }

    @Test
    public void aFlingToTheEndOfTheLaterFollowupsLoadsTheNextPageAndAFailedPageIsAskedForAgain() throws IOException {
        later();
        // The block given here logs in again and seeds the ten records again before the retry. 11
        // is the item count also awaited for the second page further down.
        AppointmentsTest.flingFailsThenLoads(bucket(visits(), 2), () -> {
            Logins.loginAsDoctor();
            later();
        }, 11);
    }

    @Test
    public void anAssistantsFlingToTheEndOfTheLaterFollowupsLoadsTheNextPageAndAFailedPageIsAskedForAgain() throws IOException {
        later();
        // The assistant reaches the same later bucket through the doctor-choosing screen.
        AppointmentsTest.flingFailsThenLoads(bucket(AppointmentsTest.chooseDoctor(3, VisitChooseActivity.class), 2), () -> {
            Logins.loginAsAssistant();
            later();
        }, 11);
    }

    @Test
    public void aNewFollowupNeedsAPatientAndGetsItsDateAndAdvice() {
        later();
        VisitActivity visits = visits();
        // the 未到期 list was scrolled to its second page before the new follow-up
        RecyclerView later = bucket(visits, 2);
        // Scrolls 40 pixels on each poll until the second page has arrived and the list holds 11
        // items.
        Screens.waitFor("the second page", () -> {
            later.scrollBy(0, 40);
            return later.getAdapter().getItemCount() == 11;
        });
        menu(visits, R.id.item_scan);
        // Started for a result, so its intent is kept and the result can be handed back to the
        // list at the end.
        IntentForResult started = shadowOf(visits).getNextStartedActivityForResult();
        AddVisitActivity add = Screens.show(AddVisitActivity.class, started.intent);
        Screens.click(add, R.id.right_txt);
        Screens.waitForToast("请选择患者");
        // The failed save adds nothing: 3 seeded plus the 10 from later() still makes 13 records.
        assertEquals(13, records("followups").size());

        Screens.click(add, R.id.name);
        PatientSelectActivity select = Screens.next(add, PatientSelectActivity.class);
        RecyclerView patients = select.findViewById(R.id.rv);
        Screens.waitFor("my patients", () -> column(patients, R.id.patient_name).contains("杨帆"));
        tap(patients, column(patients, R.id.patient_name).indexOf("杨帆"), View.NO_ID);
        // The chosen patient reaches the add screen by handing it the select screen's result code
        // and intent.
        shadowOf(add).receiveResult(new Intent(add, PatientSelectActivity.class), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Screens.settle();
        assertEquals(List.of("杨帆", "61", "男"), List.of(text(add, R.id.name), text(add, R.id.age), text(add, R.id.sex)));

        Screens.click(add, R.id.date);
        // Choice 1 is a one-month interval; it later sets the reminder to 30 days from today.
        pick(1);
        assertEquals("1个月", text(add, R.id.date));
        Screens.click(add, R.id.add_medicine_advice);
        pick(1);
        Screens.click(add, R.id.add_medicine_advice);
        // Choice 1 adds a preset advice. Choice 2 opens a dialog for custom text, confirmed with
        // its login button.
        pick(2);
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.content)).setText("多饮水");
        custom.findViewById(R.id.login).performClick();
        Screens.settle();
        RecyclerView advices = add.findViewById(R.id.rv);
        assertTrue(column(advices, R.id.text).containsAll(List.of("拔除双J管", "多饮水")));
        // a deleted advice stays deleted when another is added
        tap(advices, column(advices, R.id.text).indexOf("拔除双J管"), View.NO_ID);
        // The advice is removed only after the alert's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.click(add, R.id.add_medicine_advice);
        pick(0);
        List<String> advice = column(advices, R.id.text);
        // A set is compared because the order of the advice is not checked.
        assertEquals(Set.of("复查泌尿系B超", "多饮水"), Set.copyOf(advice));

        Screens.click(add, R.id.right_txt);
        Screens.waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // Index 13 is the first record after the 13 that existed before the save.
        JsonObject created = records("followups").get(13);
        assertEquals(2004, created.get("patientId").getAsInt());
        // The remark is the advice texts joined with no separator, in the order the list shows
        // them.
        assertEquals(String.join("", advice), created.get("remark").getAsString());
        assertTrue(created.get("remindAt").getAsString().startsWith(LocalDate.now().plusDays(30).toString()));
        // Handing the result back makes the later list load from its first page again, with the
        // new patient second.
        shadowOf(visits).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        Screens.waitFor("the first page again", () -> column(later, R.id.name).subList(0, 2).equals(List.of("黄小梅", "杨帆")));
    }

    static String text(Activity screen, int id) {
        // Searches the whole window from its decor view, so any view on the screen can be read by
        // id.
        return MineTabTest.text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void remindersGoToTheTickedFollowupsOnly() {
        VisitActivity visits = visits();
        menu(visits, R.id.item_invite);
        SendVisitRemindActivity remind = Screens.next(visits, SendVisitRemindActivity.class);
        RecyclerView list = remind.findViewById(R.id.rv);
        waitForColumn(list, R.id.name, "刘洋", "黄小梅");
        Screens.click(remind, R.id.right_txt);
        // Sending with nothing ticked is turned down with a toast.
        Screens.waitForToast("尚未选择任何内容");

        // Both rows are ticked through their select view, not the row itself.
        tap(list, 0, R.id.select);
        tap(list, 1, R.id.select);
        Screens.click(remind, R.id.right_txt);
        Screens.waitForToast("发送成功");
        assertTrue(remind.isFinishing());
        assertTrue(record("followups", 8402).has("notifiedAt"));
        assertTrue(record("followups", 8403).has("notifiedAt"));
        // Record 8401 was not among the listed rows, so it gets no notifiedAt.
        assertFalse(record("followups", 8401).has("notifiedAt"));
    }

    @Test
    public void anAssistantDeletesAFollowupOfTheChosenDoctor() {
        // The assistant follows the same delete path through a chosen doctor's buckets.
        deleteTodays(AppointmentsTest.chooseDoctor(3, VisitChooseActivity.class));
    }

    @Test
    public void aPatientsFollowupsOpenFromHisDetails() {
        PatientDetailActivity detail = AppointmentsTest.patientDetail("陈静");
        Screens.click(detail, R.id.followup);
        PatientVisitActivity visits = Screens.next(detail, PatientVisitActivity.class);
        // The title is the patient's name followed by a fixed suffix.
        assertEquals("陈静的随访", text(visits, R.id.title));
        waitForColumn(visits.findViewById(R.id.rv), R.id.remark, "复查泌尿系B超");
    }
}
