/*
 * Exercises the quick-inquiry screen against the test backend: accepting waiting inquiries, ending
 * ones in progress, and the history list. Each test logs in as a doctor and opens the screen
 * through quickInquiries, then finds a tab's RecyclerView with list. It compares rows, each
 * rendered as name plus status text, through waitForRows, which polls while the main looper and
 * network settle. Backend records are read back to check what the server stored, or altered with
 * TestRecords.change to act as another party. Tests that stop the backend restart it in finally,
 * so later tests find it running.
 */
package doctor.stone;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.TestBackend;
import backend.TestRecords;

import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.QuicklyActivity;
import doctor.stone.activity.QuicklyHistoryActivity;
import doctor.stone.quickfragment.QuicklyUnderwayFragment;
import doctor.stone.quickfragment.QuicklyWaitFragment;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * J21–J24 quick inquiries, from the 交流 tab's 快速问诊 shortcut: accept a waiting one, end one in
 * progress, and the history.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class QuickInquiryTest {

    /**
     * Logs in, shows the main screen, taps shortcut 0, waits for the quick-inquiry activity to be
     * started and shows it; the returned instance is the shown one, not the one the main screen
     * would create.
     */
    private static QuicklyActivity quickInquiries() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        ConversationTabTest.tapShortcut(main, 0);
        return Screens.next(main, QuicklyActivity.class);
    }

    /**
     * Searches the fragments attached to the activity for one of the given class and returns its
     * R.id.rv list; if that tab's fragment is not attached yet, it throws an AssertionError naming
     * the class.
     */
    private static RecyclerView list(QuicklyActivity quick, Class<? extends Fragment> tab) {
        for (Fragment f : quick.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rv);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** Each row as "patient state". */
    static void waitForRows(RecyclerView list, String... rows) {
        // Only the RecyclerView's attached children are read, so just the laid-out rows are
        // compared; with no rows given, it waits until the list has no children at all.
        Screens.waitForShown("rows", List.of(rows), () -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(MineTabTest.text(list.getChildAt(i), R.id.name) + " " + MineTabTest.text(list.getChildAt(i), R.id.status));
            }
            return shown;
        });
    }

    /**
     * Clicks R.id.button in the given attached row, then settles so the request it sends is
     * answered before the test goes on.
     */
    private static void tapButton(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.button).performClick();
        Screens.settle();
    }

    /**
     * Reads the stored status of the inquiry with this id from the backend's quickInquiries
     * records.
     */
    private static String status(int inquiry) {
        return MineTabTest.record("quickInquiries", inquiry).get("status").getAsString();
    }

    @Test
    public void anAcceptedInquiryIsMineInProgressAndItsChatOpens() {
        QuicklyActivity quick = quickInquiries();
        RecyclerView waiting = list(quick, QuicklyWaitFragment.class);
        waitForRows(waiting, "陈静 等待接诊", "杨帆 等待接诊");
        // Accepting the first waiting row must toast, start the chat with that patient's user id,
        // and store HANDLING with doctor id 1001. The row must then leave the waiting list.
        tapButton(waiting, 0);
        Screens.waitForToast("您已接诊");
        Intent chat = Screens.started(quick, ChatActivity.class);
        assertEquals("shiyisheng-2001", chat.getBundleExtra("bundle").getString("userId"));
        assertEquals("陈静", MineTabTest.text(Screens.show(ChatActivity.class, chat).getWindow().getDecorView(), R.id.title));
        JsonObject accepted = MineTabTest.record("quickInquiries", 8701);
        assertEquals("HANDLING", accepted.get("status").getAsString());
        assertEquals(1001, accepted.get("doctorId").getAsInt());
        waitForRows(waiting, "杨帆 等待接诊");

        // The accepted inquiry is expected first in the underway tab, ahead of the two seeded as
        // in progress.
        Screens.click(quick, R.id.underway);
        waitForRows(list(quick, QuicklyUnderwayFragment.class), "陈静 问诊中", "刘洋 问诊中", "周宁 问诊中");
    }

    @Test
    public void theRowsInProgressGoWhenTheListCannotReloadAfterAnAccept() throws Exception {
        QuicklyActivity quick = quickInquiries();
        Screens.click(quick, R.id.underway);
        RecyclerView underway = list(quick, QuicklyUnderwayFragment.class);
        waitForRows(underway, "刘洋 问诊中", "周宁 问诊中");
        Screens.click(quick, R.id.wait);
        // The click is not followed by settle, so the accept request is sent but the main looper
        // has not handled its answer yet.
        list(quick, QuicklyWaitFragment.class).getChildAt(0).findViewById(R.id.button).performClick();
        // the network drops once the accept is answered, before the list in progress reloads
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Sleeps without idling the looper until the dispatcher has no call running or queued, so
        // the accept is answered but the reload it triggers cannot have been sent before the
        // backend stops.
        while (requests.runningCallsCount() + requests.queuedCallsCount() > 0) {
            Thread.sleep(20);
        }
        TestBackend.stop();
        try {
            // Switching tabs now handles the accept's answer and reloads with the backend down;
            // the toast still shows, and the list is expected to empty rather than keep its old
            // rows.
            Screens.click(quick, R.id.underway);
            Screens.waitForToast("您已接诊");
            waitForRows(underway);
        } finally {
            TestBackend.restart();
        }
    }

    @Test
    public void anInquiryTakenByAnotherDoctorOrExpiredLeavesTheList() {
        QuicklyActivity quick = quickInquiries();
        RecyclerView waiting = list(quick, QuicklyWaitFragment.class);
        waitForRows(waiting, "陈静 等待接诊", "杨帆 等待接诊");
        // Records are changed behind the screen: the first waiting inquiry is given to doctor
        // 1003, and the second gets an expiry long past, so each accept is refused.
        TestRecords.change("quickInquiries", 8701, "{\"status\": \"HANDLING\", \"doctorId\": 1003}");
        TestRecords.change("quickInquiries", 8705, "{\"expireAt\": \"2000-01-01T00:00:00\"}");
        tapButton(waiting, 0);
        Screens.waitForToast("该问诊已被抢走");
        waitForRows(waiting, "杨帆 等待接诊");
        tapButton(waiting, 0);
        Screens.waitForToast("该问诊已过期");
        waitForRows(waiting);
        // Refused accepts must leave both records as they were, and no screen may be started.
        assertEquals(1003, MineTabTest.record("quickInquiries", 8701).get("doctorId").getAsInt());
        assertEquals("WAITING", status(8705));
        assertNull(Screens.nextStarted(quick));
    }

    @Test
    public void endingTheInquiriesInProgressLeavesAnEmptyList() {
        QuicklyActivity quick = quickInquiries();
        Screens.click(quick, R.id.underway);
        RecyclerView underway = list(quick, QuicklyUnderwayFragment.class);
        waitForRows(underway, "刘洋 问诊中", "周宁 问诊中");
        // Tapping the row itself opens the chat, while its button ends the inquiry.
        underway.getChildAt(0).performClick();
        assertEquals("shiyisheng-2002", Screens.started(quick, ChatActivity.class).getBundleExtra("bundle").getString("userId"));
        tapButton(underway, 0);
        Screens.waitForToast("成功结束问诊");
        waitForRows(underway, "周宁 问诊中");
        assertEquals("ENDED", status(8703));
        tapButton(underway, 0);
        // Once the last row ends, the list is expected to be hidden rather than shown empty.
        Screens.waitFor("the empty list hidden", () -> underway.getVisibility() == View.GONE);
        assertEquals("ENDED", status(8706));
    }

    @Test
    public void theHistoryShowsTheEndedOnesAndEndsOnesInProgress() {
        QuicklyActivity quick = quickInquiries();
        Screens.click(quick, R.id.right_img);
        QuicklyHistoryActivity history = Screens.next(quick, QuicklyHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv);
        waitForRows(rows, "刘洋 问诊中", "周宁 问诊中", "黄小梅 已结束");
        // The ended row is clicked before row 1; started returns the first screen started, so the
        // user-id check passes only if the ended row opened no chat.
        rows.getChildAt(2).performClick();
        rows.getChildAt(1).performClick();
        Intent chat = Screens.started(history, ChatActivity.class);
        assertEquals("shiyisheng-2005", chat.getBundleExtra("bundle").getString("userId"));
        // Ending from the history keeps the row and changes its status in place, unlike the
        // underway tab, which drops it.
        tapButton(rows, 1);
        Screens.waitForToast("成功结束问诊");
        waitForRows(rows, "刘洋 问诊中", "周宁 已结束", "黄小梅 已结束");
        assertEquals("ENDED", status(8706));

        // ended meanwhile elsewhere: the server answers 10320
        TestRecords.change("quickInquiries", 8703, "{\"status\": \"ENDED\"}");
        // The screen still shows this inquiry in progress; ending it gets the error answer, which
        // is toasted, and the row is then shown as ended.
        tapButton(rows, 0);
        Screens.waitForToast("问诊已结束");
        waitForRows(rows, "刘洋 已结束", "周宁 已结束", "黄小梅 已结束");
    }
}
