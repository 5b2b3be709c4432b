/*
 * Robolectric tests of the advice screens, run against the one server the whole test JVM shares.
 * Each test opens its screens through helpers of the other test classes, acts on their views, and
 * waits with Screens until the screen or the server's store has changed. It then checks the
 * records the store holds. The private helpers below hold the steps several tests repeat: opening
 * the template list or one template, dragging rows, picking from sheets and reading follow-ups.
 */
package doctor.stone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;


import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import doctor.stone.activity.AdviceDetailActivity;
import doctor.stone.activity.AdviceEditActivity;
import doctor.stone.activity.AdviceListActivity;
import doctor.stone.activity.AdviceListSystemActivity;
import doctor.stone.activity.HealthActivity;
import doctor.stone.activity.HospitalDoctorActivity;
import doctor.stone.activity.MedicineActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.SelectPatientToSendAdviceActivity;
import doctor.stone.activity.TreatAdviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J51–J57 treatment advice: my templates, editing, sharing and sending them, a patient's advices. */
@RunWith(AppTestRunner.class)
public class AdviceTest {

    /** 我的 tab, tool 咨询建议: my templates and the system's. */
    private static AdviceListSystemActivity templates() {
        return AppointmentsTest.tool(Logins.loginAsDoctor(), "咨询建议", AdviceListSystemActivity.class);
    }

    static List<String> titles(RecyclerView rv) {
        return AppointmentsTest.column(rv, R.id.title);
    }

    /** A long press on a row, then the finger moves it to these rows, counted from it (up when negative), and lifts. */
    private static void drag(RecyclerView rv, int row, int... to) {
        View from = rv.getChildAt(row);
        // The start point is the middle of the row, in the list's own coordinates. at tracks where
        // the finger is now, so each leg of the move begins where the previous one ended.
        float x = from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f, at = y;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper past the long-press timeout lets the long press start the drag
        // before any move is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Each target counts from the starting row, not from the last leg. drag(rv, 1, 1, 0) goes
        // to y + 105 and then back to y - 5 for rows 100 px high.
        for (int rows : to) {
            // a few pixels past the row, as a row is passed only once the finger is beyond it
            float start = at, target = y + rows * from.getHeight(), end = target + Math.signum(target - at) * 5;
            for (int step = 1; step <= 8; step++) {
                // lays out the rows the step before moved; none after the last step, where a
                // finger above the list would scroll it on every frame until it lifts
                Screens.idle();
                // The finger moves in eight equal steps from start to end. For rows 100 px high, y
                // 250 and to = -1, target is 150 and end is 145, so the finger passes 236.875,
                // 223.75 and so on down to 145.
                at = start + (end - start) * step / 8;
                rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at, 0));
            }
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, at, 0));
        Screens.settle();
    }

    private static int sortIndex(int template) {
        // Reads the server's copy of the template, which changes only once the app's request
        // arrives, so tests poll it with waitFor.
        return MineTabTest.record("adviceTemplates", template).get("sortIndex").getAsInt();
    }

    /** Opens a template of the list and waits for it. */
    private static AdviceDetailActivity detail(AdviceListSystemActivity list, String title) {
        RecyclerView rv = list.findViewById(R.id.rv);
        // The list loads from the server after it opens, so the title is awaited before its row is
        // looked up by the title's position.
        Screens.waitFor("the templates", () -> titles(rv).contains(title));
        rv.getChildAt(titles(rv).indexOf(title)).performClick();
        AdviceDetailActivity detail = Screens.next(list, AdviceDetailActivity.class);
        // The detail loads its content too, so its title view is awaited before the caller uses
        // the screen.
        Screens.waitFor("the template", () -> title.equals(WorkGroupTest.text(detail, R.id.advice_title)));
        return detail;
    }

    /** Taps the detail's menu button, then an item of the sheet it shows. */
    private static void menu(AdviceDetailActivity detail, int item) {
        Screens.click(detail, R.id.right_img);
        // The button opens a sheet dialog, and the item is looked up in the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        Screens.settle();
    }

    /** Taps a button that shows a list sheet, then an item of the list. */
    private static void pick(Activity screen, int button, int item) {
        Screens.click(screen, button);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, item, item);
        Screens.settle();
    }

    /** The dates and items of the follow-up entries of an advice. */
    private static String followups(JsonObject advice) {
        // The array's JSON text is compared whole, so dates, items and their order all count.
        return advice.getAsJsonArray("followup").toString();
    }

    @Test
    public void myTemplatesAreReorderedByDragAndDeletedButNotTheSystemOnes() throws Exception {
        AdviceListSystemActivity list = templates();
        RecyclerView rv = list.findViewById(R.id.rv);
        // The system template 8501 is seeded first, then 8502 and 8503, the two that belong to the
        // doctor.
        Screens.waitFor("the templates", () -> titles(rv).equals(List.of("肾结石术后通用建议", "输尿管结石保守治疗", "尿酸结石溶石方案")));
        drag(rv, 2, -1);
        // Moving the third row up one swaps the doctor's two templates on the server.
        Screens.waitFor("the new order", () -> sortIndex(8503) == 1 && sortIndex(8502) == 2);
        assertEquals(List.of("肾结石术后通用建议", "尿酸结石溶石方案", "输尿管结石保守治疗"), titles(rv));
        // the moved row opens its own template
        detail(list, "尿酸结石溶石方案");

        // dropped where it started: nothing is sent, and the next drag moves its own template
        drag(rv, 1, 1, 0);
        assertEquals(List.of("肾结石术后通用建议", "尿酸结石溶石方案", "输尿管结石保守治疗"), titles(rv));
        drag(rv, 2, -1);
        Screens.waitFor("the order after the second drag", () -> sortIndex(8502) == 1 && sortIndex(8503) == 2);
        assertEquals(List.of("肾结石术后通用建议", "输尿管结石保守治疗", "尿酸结石溶石方案"), titles(rv));

        // dropped above the system template: first of mine, where a refresh shows it
        drag(rv, 2, -2);
        assertEquals(List.of("尿酸结石溶石方案", "肾结石术后通用建议", "输尿管结石保守治疗"), titles(rv));
        // The screen shows the row above the system template, but the server places it first of
        // the doctor's: 8503 gets 1 and 8502 gets 2.
        Screens.waitFor("the template first of mine", () -> sortIndex(8503) == 1 && sortIndex(8502) == 2);
        // A reload from the server puts the system template back at the top.
        list.onRefresh();
        Screens.settle();
        assertEquals(List.of("肾结石术后通用建议", "尿酸结石溶石方案", "输尿管结石保守治疗"), titles(rv));

        // Row 0 is the system template, so its delete is refused with a toast.
        ConversationTabTest.tapMenu(rv.getChildAt(0), "删除");
        Screens.waitForToast("系统咨询建议模板不可删除");
        // Row 2 holds 8502 at this point, and deleting it needs the positive button of the
        // confirmation dialog.
        ConversationTabTest.tapMenu(rv.getChildAt(2), "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("the template gone", () -> titles(rv).equals(List.of("肾结石术后通用建议", "尿酸结石溶石方案")));
        assertNull(MineTabTest.record("adviceTemplates", 8502));
        assertNotNull(MineTabTest.record("adviceTemplates", 8501));

        // a move that cannot reach the server is told
        AppointmentsTest.toldWhileDown(() -> drag(rv, 1, -1));
    }

    @Test
    public void aTemplateIsCreatedWithOneFollowupHoldingItsItemsButNotWithoutATitle() {
        AdviceListSystemActivity list = templates();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Three templates are seeded, so the count below shows whether the refused save added a
        // record.
        Screens.waitFor("the templates", () -> rv.getChildCount() == 3);
        Screens.click(list, R.id.right_img);
        // The editor is created from the intent the list started, so that same intent can later
        // carry the result back to the list.
        Intent opened = Screens.started(list, AdviceEditActivity.class);
        AdviceEditActivity edit = Screens.show(AdviceEditActivity.class, opened);
        // With an empty title the save is refused, and the count of three records shows nothing
        // was added.
        Screens.click(edit, R.id.send);
        Screens.waitForToast("标题不能为空");
        assertEquals(3, AppointmentsTest.records("adviceTemplates").size());

        ((EditText) edit.findViewById(R.id.title_name)).setText("肾绞痛缓解期建议");
        ((EditText) edit.findViewById(R.id.result)).setText("左肾下盏结石8mm");
        pick(edit, R.id.select_operation, 0);
        // This medicine choice opens a dialog for its amount. One tap on add and a save give the
        // amount 2 checked below.
        pick(edit, R.id.add_medicine_advice, 1);
        Dialog amount = ShadowDialog.getLatestDialog();
        amount.findViewById(R.id.add).performClick();
        amount.findViewById(R.id.save).performClick();
        pick(edit, R.id.add_diet_advice, 0);
        // Date choice 1 puts the follow-up 30 days from today, stored as an ISO date.
        pick(edit, R.id.select_date, 1);
        // The two projects chosen in turn become the items of the single follow-up entry.
        pick(edit, R.id.add_project_advice, 0);
        pick(edit, R.id.add_project_advice, 1);
        Screens.click(edit, R.id.send);
        Screens.waitForToast("创建成功");
        assertEquals(AdviceEditActivity.ADD, shadowOf(edit).getResultCode());
        JsonObject created = ChatTest.last("adviceTemplates");
        assertEquals("左肾下盏结石8mm", created.get("diagnosisConclusion").getAsString());
        assertEquals("体外冲击波碎石", created.get("surgery").getAsString());
        assertEquals(2, created.getAsJsonArray("medicine").get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals("饮水", created.getAsJsonArray("diet").get(0).getAsJsonObject().get("label").getAsString());
        assertEquals("[{\"date\":\"" + LocalDate.now().plusDays(30) + "\",\"items\":[\"泌尿系CT\",\"尿常规\"]}]", followups(created));

        // Handing the result back to the list makes it reload and show the new template.
        shadowOf(list).receiveResult(opened, AdviceEditActivity.ADD, null);
        Screens.waitFor("the new template in the list", () -> titles(rv).contains("肾绞痛缓解期建议"));
    }

    @Test
    public void aTemplateIsShownItsMedicineOpenedAndItIsUpdated() {
        AdviceDetailActivity detail = detail(templates(), "输尿管结石保守治疗");
        // The follow-up shows its date, a space and then its items run together.
        assertEquals("两周后 泌尿系CT尿常规", WorkGroupTest.text(detail, R.id.visit_advice));
        ((RecyclerView) detail.findViewById(R.id.rv_medicine_advice)).getChildAt(0).performClick();
        // The medicine row opens MedicineActivity with its id inside the "bundle" extra that
        // IntentUtil uses.
        assertEquals(8001, Screens.started(detail, MedicineActivity.class).getBundleExtra("bundle").getInt("medicine_id"));

        menu(detail, R.id.edit);
        Intent opened = Screens.started(detail, AdviceEditActivity.class);
        AdviceEditActivity edit = Screens.show(AdviceEditActivity.class, opened);
        ((EditText) edit.findViewById(R.id.title_name)).setText("输尿管结石排石方案");
        Screens.click(edit, R.id.send);
        Screens.waitForToast("更新成功");
        JsonObject updated = MineTabTest.record("adviceTemplates", 8502);
        assertEquals("输尿管结石排石方案", updated.get("title").getAsString());
        assertEquals("[{\"date\":\"两周后\",\"items\":[\"泌尿系CT\",\"尿常规\"]}]", followups(updated));
        // The editor's own result intent is handed back, after which the detail shows the new
        // title.
        shadowOf(detail).receiveResult(opened, AdviceEditActivity.ADD, shadowOf(edit).getResultIntent());
        Screens.waitFor("the new title", () -> "输尿管结石排石方案".equals(WorkGroupTest.text(detail, R.id.advice_title)));
    }

    @Test
    public void aTemplateIsSharedWithAChosenColleague() {
        AdviceDetailActivity detail = detail(templates(), "尿酸结石溶石方案");
        menu(detail, R.id.share);
        HospitalDoctorActivity share = Screens.next(detail, HospitalDoctorActivity.class);
        RecyclerView rv = share.findViewById(R.id.rv);
        Screens.waitFor("my colleagues", () -> AppointmentsTest.column(rv, R.id.name).equals(List.of("王立新")));
        // Confirming with no colleague selected shows a toast instead of sharing.
        Screens.click(share, R.id.right_txt);
        Screens.waitForToast("尚未选择任何内容");
        rv.getChildAt(0).findViewById(R.id.select).performClick();
        Screens.click(share, R.id.right_txt);
        Screens.waitForToast("分享成功");
        // Sharing adds a copy of the template to the store, owned by the colleague's id 1003.
        JsonObject copy = ChatTest.last("adviceTemplates");
        assertEquals(1003, copy.get("doctorId").getAsInt());
        assertEquals("尿酸结石溶石方案", copy.get("title").getAsString());
    }

    @Test
    public void aTemplateIsSentToAChosenPatient() throws Exception {
        AdviceDetailActivity detail = detail(templates(), "输尿管结石保守治疗");
        menu(detail, R.id.send);
        SelectPatientToSendAdviceActivity select = Screens.next(detail, SelectPatientToSendAdviceActivity.class);
        RecyclerView rv = select.findViewById(R.id.rv);
        Screens.waitFor("my patients", () -> AppointmentsTest.column(rv, R.id.patient_name).equals(List.of("陈静", "刘洋", "黄小梅", "杨帆")));
        // Row 1 is patient 2002, as the record checked below shows.
        rv.getChildAt(1).performClick();
        AdviceEditActivity edit = Screens.next(select, AdviceEditActivity.class);
        // Opened for a patient, the editor's button reads 发送 and sends the advice.
        assertEquals("发送", WorkGroupTest.text(edit, R.id.send));
        Screens.click(edit, R.id.send);
        Screens.waitForToast("发送成功");
        // Sending adds a treatmentAdvices record for the patient, with the template's title and
        // follow-ups copied.
        JsonObject sent = ChatTest.last("treatmentAdvices");
        assertEquals(2002, sent.get("patientId").getAsInt());
        assertEquals("输尿管结石保守治疗", sent.get("title").getAsString());
        assertEquals("[{\"date\":\"两周后\",\"items\":[\"泌尿系CT\",\"尿常规\"]}]", followups(sent));
        // An IM message also goes to the patient's conversation. Its type attribute is the one
        // ChatRowAdvice reads for its label, and its id attribute names the new record.
        EMMessage message = EMClient.getInstance().chatManager().getConversation("shiyisheng-2002").getLastMessage();
        assertEquals("advice", message.getStringAttribute("type", null));
        assertEquals(sent.get("id").getAsInt(), message.getIntAttribute("id"));
    }

    @Test
    public void aPatientsAdvicesAreListedAndOpened() {
        PatientDetailActivity patient = AppointmentsTest.patientDetail("陈静");
        Screens.click(patient, R.id.health);
        HealthActivity health = Screens.next(patient, HealthActivity.class);
        Screens.click(health, R.id.advice);
        AdviceListActivity advices = Screens.next(health, AdviceListActivity.class);
        RecyclerView rv = advices.findViewById(R.id.rv);
        // The patient's two advices, in list order.
        Screens.waitFor("his advices", () -> titles(rv).equals(List.of("术后复查提醒", "输尿管结石保守治疗")));
        rv.getChildAt(1).performClick();
        AdviceDetailActivity detail = Screens.next(advices, AdviceDetailActivity.class);
        Screens.waitFor("the advice", () -> "输尿管结石保守治疗".equals(WorkGroupTest.text(detail, R.id.advice_title)));
        // A patient's advice has no menu: the button that templates use for their menu is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.right_img).getVisibility());
    }

    @Test
    public void theTreatmentAdvicePageShowsItsStaticText() {
        TreatAdviceActivity page = Screens.show(TreatAdviceActivity.class);
        // The text is searched for in the whole view tree of the window.
        assertNotNull(ChatTest.withText(page.getWindow().getDecorView(), "暂无治疗建议"));
    }
}
