/*
 * End-to-end tests of the appointment and schedule screens, run through Robolectric against
 * TestBackend. Each test logs in with Logins, reaches a screen by taps and waits with the Screens
 * helpers for rows or toasts. It then checks both what the lists draw and the records the backend
 * holds. The helpers lay a RecyclerView out at full height so every row is a child view, read one
 * text per row, and parse backend records again as Gson objects. Paging tests stop the backend
 * during a scroll, expect the network toast, restart the backend, log in, add the rows again and
 * check that the failed page loads on the next scroll.
 */
package doctor.stone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestBackend;
import backend.TestRecords;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import doctor.kotlin.activity.EditDoctorInfoActivity;
import doctor.stone.activity.AddFriendWithInvitationCodeActivity;
import doctor.stone.activity.AssistantUpdateSchedulActivity;
import doctor.stone.activity.DoctorDetailActivity;
import doctor.stone.activity.FriendActivity;
import doctor.stone.activity.FriendChooseActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.MyOrderActivity;
import doctor.stone.activity.OrderActivity;
import doctor.stone.activity.OrderChooseActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.PatientOrderActivity;
import doctor.stone.activity.SchedulActivity;
import doctor.stone.fragment.MineFragment;
import doctor.stone.fragment.PatientFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J29-J35 appointments and the clinic schedule: the doctor's and the assistant's appointment lists,
 * the history, a patient's appointments and the weekly schedule with its announcement.
 */
@RunWith(AppTestRunner.class)
public class AppointmentsTest {

    /** Lays a list out at full height, so that it draws all its rows. */
    static RecyclerView laidOut(RecyclerView list) {
        // An exact width of 1080 with an unspecified height lets the list grow as tall as all its
        // rows, and the layout then uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The texts of one view in each row of a list, as it draws them. */
    static List<String> column(RecyclerView list, int id) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        // getChildCount counts only rows that are laid out, which is why laidOut runs first; every
        // row must hold a TextView with this id.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    static void waitForColumn(RecyclerView list, int id, String... texts) {
        // Polls until the column equals the texts in order; passing no texts waits for an empty
        // list.
        Screens.waitForShown("rows", List.of(texts), () -> column(list, id));
    }

    /** Taps a view of a row, or the row itself for View.NO_ID. */
    static void tap(RecyclerView list, int row, int id) {
        // With View.NO_ID the row's findViewById returns null, so the row itself is clicked;
        // settle lets the tap's work finish before the caller checks.
        View view = laidOut(list).getChildAt(row).findViewById(id);
        (view == null ? list.getChildAt(row) : view).performClick();
        Screens.settle();
    }

    /** The records of a collection of the stand-in, read again inside the sandbox. */
    static List<JsonObject> records(String collection) {
        List<JsonObject> out = new ArrayList<>();
        // Each backend object is turned to text and parsed again, so the test works on Gson
        // objects of its own loader; a record whose text isn't a JSON object throws.
        for (Object o : TestBackend.get().records(collection)) out.add(new JsonParser().parse(o.toString()).getAsJsonObject());
        return out;
    }

    static JsonObject record(String collection, int id) {
        // Returns the first record with the given id, or null, which makes status throw for an id
        // that isn't stored.
        for (JsonObject o : records(collection)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    private static String status(int reservation) {
        return record("reservations", reservation).get("status").getAsString();
    }

    private static OrderActivity orders(MainActivity main) {
        // Shortcut 2 opens the appointment list, and the seeded data lists two upcoming
        // appointments in this order.
        ConversationTabTest.tapShortcut(main, 2);
        OrderActivity orders = Screens.next(main, OrderActivity.class);
        waitForColumn(orders.findViewById(R.id.rv), R.id.name, "患者：陈静", "患者：刘洋");
        return orders;
    }

    @Test
    public void theDoctorMarksHisAppointmentsAndPullsDownForEarlierOnes() {
        OrderActivity orders = orders(Screens.show(MainActivity.class, Logins.loginAsDoctor()));
        RecyclerView list = orders.findViewById(R.id.rv);
        // The first upcoming appointment is tomorrow morning; its date text is the ISO date, one
        // space and the half-day label.
        assertEquals(LocalDate.now().plusDays(1) + " 上午", column(list, R.id.date).get(0));
        // Marking row 0 used removes it, so the next tap on row 0 reaches what was row 1.
        tap(list, 0, R.id.used);
        waitForColumn(list, R.id.name, "患者：刘洋");
        tap(list, 0, R.id.unused);
        waitForColumn(list, R.id.name);
        // The two handled rows are reservations 8101 and 8102, checked at the backend.
        assertEquals("USED", status(8101));
        assertEquals("UNUSED", status(8102));

        // onRefresh is the pull-down; with both upcoming rows gone, only yesterday's earlier
        // appointment is listed.
        orders.onRefresh();
        waitForColumn(list, R.id.name, "患者：杨帆");
        assertEquals(LocalDate.now().minusDays(1) + " 上午", column(list, R.id.date).get(0));
    }

    /** Adds appointments of 陈静 with the doctor, one a morning from the given day on (0 is today). */
    private static void appointments(int from, int days, String status) {
        // Each record is a morning appointment of doctor 1001 and patient 2001 on today plus day;
        // from 3 with 10 days adds days 3 through 12.
        for (int day = from; day < from + days; day++) {
            TestRecords.add("reservations", "{\"no\":1,\"doctorId\":1001,\"patientId\":2001,\"appointAt\":\""
                    + LocalDate.now().plusDays(day) + "\",\"period\":\"BEFORE_NOON\",\"status\":\"" + status + "\"}");
        }
    }

    /**
     * Does the action with the stand-in down and waits for the network message. The stand-in stops
     * once the main screen's first online-time upload, whose failure would be told alike, is in, and
     * is back, seeded anew, afterwards.
     */
    static void toldWhileDown(Runnable action) throws IOException {
        // Reading users on each poll sees the backend's current records, so the wait ends once the
        // upload has been stored.
        Screens.waitFor("the online-time upload", () -> records("users").stream().anyMatch(user -> user.has("lastOnlineAt")));
        TestBackend.stop();
        try {
            action.run();
            Screens.waitForToast("网络异常，请稍后重试");
        } finally {
            // finally restarts the backend even when the action or the toast wait fails; the
            // restart reseeds it, which is why callers log in and add their rows again.
            TestBackend.restart();
        }
    }

    /**
     * Flings a list from its first page of 10 to its end while the stand-in is down, which is told;
     * then, once the stand-in is back and the step has logged in and added the rows again, flings it
     * there again: the page that failed comes, for the given count of rows in all.
     */
    static void flingFailsThenLoads(RecyclerView list, Runnable again, int all) throws IOException {
        // Exactly one page of 10 rows must be shown before the scroll.
        Screens.waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Scrolling to position 9, the last row, is the move to the end that asks for the next
        // page.
        toldWhileDown(() -> list.scrollToPosition(9));
        again.run();
        // Returning to the top and settling before scrolling to 9 again makes a second move to the
        // end, which asks for the page again.
        list.scrollToPosition(0);
        Screens.settle();
        list.scrollToPosition(9);
        Screens.waitFor("the next page", () -> list.getAdapter().getItemCount() == all);
    }

    @Test
    public void aFlingToTheEndLoadsTheNextPageAndAFailedPageIsAskedForAgain() throws IOException {
        // Days 3 to 12 plus the two seeded upcoming appointments give 12 rows: a first page of 10
        // and a second page of 2.
        appointments(3, 10, "INIT");
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        ConversationTabTest.tapShortcut(main, 2);
        RecyclerView list = Screens.next(main, OrderActivity.class).findViewById(R.id.rv);
        flingFailsThenLoads(list, () -> {
            Logins.loginAsDoctor();
            appointments(3, 10, "INIT");
        }, 12);
        // The last row, index 11, is the appointment of day 12, so the second page continues in
        // date order.
        assertEquals(LocalDate.now().plusDays(12) + " 上午", column(list, R.id.date).get(11));
    }

    @Test
    public void pullingDownTwiceKeepsTheEarlierAppointmentsInDateOrder() {
        // Adds days -11 to -2; with the seeded one of yesterday, eleven appointments lie before
        // today.
        appointments(-11, 10, "INIT");
        OrderActivity orders = orders(Screens.show(MainActivity.class, Logins.loginAsDoctor()));
        RecyclerView list = orders.findViewById(R.id.rv);
        orders.onRefresh();
        // The first pull-down adds a page of 10 earlier rows to the two upcoming ones, giving 12.
        Screens.waitFor("the first earlier page", () -> list.getAdapter().getItemCount() == 12);
        orders.onRefresh();
        // The second pull-down adds the one earlier row left, giving 13.
        Screens.waitFor("the second earlier page", () -> list.getAdapter().getItemCount() == 13);
        List<String> dates = column(list, R.id.date);
        List<String> ascending = new ArrayList<>(dates);
        // sort(null) uses natural String order, which is date order here because every text starts
        // with an ISO date.
        ascending.sort(null);
        assertEquals(ascending, dates);
    }

    @Test
    public void anAppointmentHandledOnAnotherScreenMeanwhileIsRefused() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        // Two appointment screens show the same rows; the first is left as it is while the second
        // handles the first appointment.
        RecyclerView stale = orders(main).findViewById(R.id.rv);
        RecyclerView other = orders(main).findViewById(R.id.rv);
        tap(other, 0, R.id.used);
        waitForColumn(other, R.id.name, "患者：刘洋");

        // The stale screen still shows the handled row; marking it unused is refused, the list
        // reloads without it and the record keeps USED.
        tap(stale, 0, R.id.unused);
        Screens.waitForToast("预约状态已发生变更，操作失败");
        waitForColumn(stale, R.id.name, "患者：刘洋");
        assertEquals("USED", status(8101));
    }

    /** Logs in as the assistant and taps a shortcut of the 交流 tab, which asks for the doctor first. */
    private static FriendChooseActivity chooser(int shortcut) {
        // As assistant, the shortcut first opens a chooser listing the doctor friends, here the
        // one seeded doctor.
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsAssistant());
        ConversationTabTest.tapShortcut(main, shortcut);
        FriendChooseActivity chooser = Screens.next(main, FriendChooseActivity.class);
        PatientTabTest.waitForRows(chooser.findViewById(R.id.lv_contact), "张明远");
        return chooser;
    }

    /** The assistant chooses his doctor for the shortcut's screen, which gets the doctor's id. */
    static <T extends Activity> T chooseDoctor(int shortcut, Class<T> screen) {
        FriendChooseActivity chooser = chooser(shortcut);
        ((ListView) chooser.findViewById(R.id.lv_contact)).performItemClick(null, 0, 0);
        Screens.settle();
        T shown = Screens.next(chooser, screen);
        // The chosen doctor's id, 1001, reaches the opened screen as the string extra named id.
        assertEquals("1001", shown.getIntent().getStringExtra("id"));
        return shown;
    }

    /** Taps "+" and an item of its menu. */
    static void menu(Activity screen, int item) {
        Screens.click(screen, R.id.right_img);
        // The + menu is the application's latest PopupWindow; the item is found in its content
        // view and clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Screens.settle();
    }

    @Test
    public void anAssistantsDoctorListAddsADoctorByScanOrInvitationCode() {
        FriendChooseActivity chooser = chooser(2);
        menu(chooser, R.id.item_scan);
        // The scanned code names doctor 1004, so a request from the assistant, 1002, to 1004 is
        // stored as the third apply record, index 2.
        ScanTest.scanned(chooser, "http://clinic.example/doctor?id=1004");
        Screens.waitForToast("好友请求已发送");
        JsonObject apply = records("friendApplies").get(2);
        assertEquals(1002, apply.get("fromId").getAsInt());
        assertEquals(1004, apply.get("toId").getAsInt());
        menu(chooser, R.id.item_scan);
        // The same code with an empty id is refused with a toast and no request.
        ScanTest.scanned(chooser, "http://clinic.example/doctor?id=");
        Screens.waitForToast("请扫描正确的二维码");

        menu(chooser, R.id.item_invite);
        Screens.started(chooser, AddFriendWithInvitationCodeActivity.class);
    }

    @Test
    public void anAssistantHandlesTheChosenDoctorsAppointments() {
        OrderChooseActivity orders = chooseDoctor(2, OrderChooseActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv);
        waitForColumn(list, R.id.name, "患者：陈静", "患者：刘洋");
        // Marking the second row unused removes it from the list and sets reservation 8102 at the
        // backend.
        tap(list, 1, R.id.unused);
        waitForColumn(list, R.id.name, "患者：陈静");
        assertEquals("UNUSED", status(8102));
        orders.onRefresh();
        // A pull-down puts the earlier appointment above the upcoming one that is left.
        waitForColumn(list, R.id.name, "患者：杨帆", "患者：陈静");
    }

    @Test
    public void anAssistantsFlingToTheEndLoadsTheNextPageAndAFailedPageIsAskedForAgain() throws IOException {
        // As in the doctor's case, days 3 to 12 plus the two seeded upcoming appointments give 12
        // rows over two pages.
        appointments(3, 10, "INIT");
        flingFailsThenLoads(chooseDoctor(2, OrderChooseActivity.class).findViewById(R.id.rv), () -> {
            Logins.loginAsAssistant();
            appointments(3, 10, "INIT");
        }, 12);
    }

    /** Logs in, taps a tool of the 我的 tab and shows the screen it opens. */
    static <T extends Activity> T tool(Intent login, String title, Class<T> screen) {
        MineFragment mine = MineTabTest.mineTab(login);
        // The tool is found by its title in the tab's tool grid.
        MineTabTest.tapTool(mine.getView().findViewById(R.id.recyclerView), title);
        return Screens.next(mine.getActivity(), screen);
    }

    @Test
    public void theHistoryShowsHandledAppointmentsUpToToday() {
        MyOrderActivity history = tool(Logins.loginAsDoctor(), "预约历史", MyOrderActivity.class);
        RecyclerView list = history.findViewById(R.id.rv);
        // The history lists only handled appointments, two seeded ones, with their status texts in
        // the same order.
        waitForColumn(list, R.id.name, "患者：黄小梅", "患者：刘洋");
        assertEquals(List.of("患者状态：已就诊", "患者状态：已取消"), column(list, R.id.use_type));
        history.onRefresh();
        Screens.settle();
        // The pull-down brings back the same two rows, so refreshing the history replaces its rows
        // rather than adding to them.
        waitForColumn(list, R.id.name, "患者：黄小梅", "患者：刘洋");
    }

    @Test
    public void aFlingToTheEndOfTheHistoryLoadsTheNextPageAndAFailedPageIsAskedForAgain() throws IOException {
        // Ten handled appointments from 20 to 11 days ago, with the two seeded handled ones, give
        // 12 history rows.
        appointments(-20, 10, "USED");
        flingFailsThenLoads(tool(Logins.loginAsDoctor(), "预约历史", MyOrderActivity.class).findViewById(R.id.rv), () -> {
            Logins.loginAsDoctor();
            appointments(-20, 10, "USED");
        }, 12);
    }

    /** Logs in as the doctor and opens a patient of the 我的患者 tab. */
    static PatientDetailActivity patientDetail(String name) {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        // Tab 2 holds the patient list; once the name has loaded, its index serves as both
        // position and id in the click.
        ListView patients = Screens.tab(main, 2, PatientFragment.class).getView().findViewById(R.id.lv_contact);
        Screens.waitFor("the patient " + name, () -> PatientTabTest.rows(patients).contains(name));
        int row = PatientTabTest.rows(patients).indexOf(name);
        patients.performItemClick(null, row, row);
        Screens.settle();
        return Screens.next(main, PatientDetailActivity.class);
    }

    @Test
    public void aPatientsAppointmentsOpenFromHisDetails() {
        PatientDetailActivity detail = patientDetail("刘洋");
        Screens.click(detail, R.id.order);
        PatientOrderActivity orders = Screens.next(detail, PatientOrderActivity.class);
        assertEquals("刘洋的预约列表", MineTabTest.text(orders.getWindow().getDecorView(), R.id.title));
        RecyclerView list = orders.findViewById(R.id.rv);
        // The patient has one upcoming and one past afternoon appointment; these date texts put
        // two spaces before the half-day label.
        waitForColumn(list, R.id.date, LocalDate.now().plusDays(2) + "  下午", LocalDate.now().minusDays(6) + "  下午");
        // Both appointments are with the logged-in doctor.
        assertEquals(List.of("医生：张明远", "医生：张明远"), column(list, R.id.name));
    }

    /** Taps a half-day of the schedule; a closed one asks for its capacity, which is raised or lowered by one. */
    private static void setSlot(RecyclerView grid, int slot, int step, String shown) {
        // View.NO_ID makes tap click the half-day cell itself.
        tap(grid, slot, View.NO_ID);
        // The capacity dialog is the latest dialog; it must show the current capacity before the
        // step button changes it by one and ok applies it.
        Dialog capacity = ShadowDialog.getLatestDialog();
        assertEquals(shown, ((TextView) capacity.findViewById(R.id.num)).getText().toString());
        capacity.findViewById(step).performClick();
        capacity.findViewById(R.id.ok).performClick();
        Screens.settle();
    }

    /**
     * Returns doctor 1001's schedule record for the weekday and period, or null.
     */
    private static JsonObject slot(String weekday, String period) {
        for (JsonObject s : records("schedules")) {
            if (s.get("doctorId").getAsInt() == 1001 && weekday.equals(s.get("weekday").getAsString()) && period.equals(s.get("period").getAsString())) return s;
        }
        return null;
    }

    @Test
    public void theDoctorSetsHisClinicHoursAndAnnouncement() {
        SchedulActivity schedule = tool(Logins.loginAsDoctor(), "门诊排班", SchedulActivity.class);
        RecyclerView grid = schedule.findViewById(R.id.rv);
        // The grid has 14 cells, a morning and an afternoon for each of seven days, and editing
        // waits until the first cell shows its loaded capacity.
        Screens.waitFor("the 14 half-days", () -> column(grid, R.id.num).size() == 14 && "可预约10人".equals(column(grid, R.id.num).get(0)));
        // The first tap on right_txt enters editing; a later tap saves.
        Screens.click(schedule, R.id.right_txt);
        // Cell 3 is closed with a capacity of 3, and the add button makes it 4.
        setSlot(grid, 3, R.id.add, "3");
        // Tapping cell 0, which is open, closes it without a dialog.
        tap(grid, 0, View.NO_ID);
        assertEquals(List.of("停诊", "停诊", "停诊", "可预约4人"), column(grid, R.id.num).subList(0, 4));
        Screens.click(schedule, R.id.right_txt);
        Screens.waitForToast("保存成功");
        // Cell 3 is Tuesday afternoon, so cells run Monday morning, Monday afternoon, Tuesday
        // morning, Tuesday afternoon and on; in these records status 1 is open and 0 closed.
        assertEquals(4, slot("TUESDAY", "AFTER_NOON").get("count").getAsInt());
        assertEquals(1, slot("TUESDAY", "AFTER_NOON").get("status").getAsInt());
        assertEquals(0, slot("MONDAY", "BEFORE_NOON").get("status").getAsInt());
        // All 14 half-days are stored after the save.
        assertEquals(14, records("schedules").size());
        // The save also adds a point gain of the type checked here.
        assertTrue(records("pointGains").stream().anyMatch(gain -> "DKTMZYY".equals(gain.get("type").getAsString())));

        // The edit button opens a dialog holding the current announcement, and change sends the
        // new text.
        Screens.click(schedule, R.id.edit);
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals("周三下午门诊暂停，请提前预约。", text.getText().toString());
        text.setText("周六上午加诊");
        ShadowDialog.getLatestDialog().findViewById(R.id.change).performClick();
        Screens.waitForToast("修改成功");
        // The new text shows on the screen and is stored on the doctor's user record.
        assertEquals("周六上午加诊", MineTabTest.text(schedule.getWindow().getDecorView(), R.id.announcement));
        assertEquals("周六上午加诊", record("users", 1001).get("reservationAnnouncement").getAsString());
    }

    @Test
    public void aScheduleThatFailedToLoadOrToSaveSaysSo() throws IOException {
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        List<SchedulActivity> schedule = new ArrayList<>();
        // With the backend down, opening the screen, entering editing and saving must between them
        // show the network toast.
        toldWhileDown(() -> {
            MineTabTest.tapTool(mine.getView().findViewById(R.id.recyclerView), "门诊排班");
            schedule.add(Screens.next(mine.getActivity(), SchedulActivity.class));
            Screens.click(schedule.get(0), R.id.right_txt);
            Screens.click(schedule.get(0), R.id.right_txt);
        });
        // Logging in again is needed after the reseed; the screen still holds no loaded schedule,
        // so the save is refused with the empty-data toast.
        Logins.loginAsDoctor();
        Screens.click(schedule.get(0), R.id.right_txt);
        Screens.click(schedule.get(0), R.id.right_txt);
        Screens.waitForToast("排班数据为空");
    }

    @Test
    public void anAssistantSetsTheDoctorsClinicHoursFromHisWorkbench() throws IOException {
        FriendActivity friends = tool(Logins.loginAsAssistant(), "医生好友", FriendActivity.class);
        ListView doctors = friends.findViewById(R.id.lv_contact);
        PatientTabTest.waitForRows(doctors, "张明远");
        doctors.performItemClick(null, 0, 0);
        DoctorDetailActivity doctor = Screens.next(friends, DoctorDetailActivity.class);
        Screens.click(doctor, R.id.right_img2);
        EditDoctorInfoActivity info = Screens.next(doctor, EditDoctorInfoActivity.class);
        Screens.click(info, R.id.doctor_work);
        AssistantUpdateSchedulActivity schedule = Screens.next(info, AssistantUpdateSchedulActivity.class);

        RecyclerView grid = schedule.findViewById(R.id.rv);
        // Cell 8 is Friday morning, the doctor's half-day with 12 places, which shows that the
        // chosen doctor's schedule has loaded.
        Screens.waitFor("the doctor's half-days", () -> column(grid, R.id.num).size() == 14 && "可预约12人".equals(column(grid, R.id.num).get(8)));
        Screens.click(schedule, R.id.right_txt);
        // Cell 5, Wednesday afternoon, is closed with 8 places, and the minus button makes it 7.
        setSlot(grid, 5, R.id.sub, "8");
        assertEquals("可预约7人", column(grid, R.id.num).get(5));
        // The save made while the backend is down fails with the network toast, and the grid keeps
        // the change.
        toldWhileDown(() -> Screens.click(schedule, R.id.right_txt));
        Logins.loginAsAssistant();
        // Two more taps, into editing and then save, store the change made before the failure.
        Screens.click(schedule, R.id.right_txt);
        Screens.click(schedule, R.id.right_txt);
        Screens.waitForToast("保存成功");
        assertEquals(7, slot("WEDNESDAY", "AFTER_NOON").get("count").getAsInt());
        assertEquals(1, slot("WEDNESDAY", "AFTER_NOON").get("status").getAsInt());
        // Friday morning keeps its 12 places, so only the edited half-day changed.
        assertEquals(12, slot("FRIDAY", "BEFORE_NOON").get("count").getAsInt());
    }
}
