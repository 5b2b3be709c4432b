/*
 * Drives the 工作组 tab of the main screen under Robolectric against the test backend, one test per
 * logged-in role. The doctor test waits for the group rows and opens a group, checking that the
 * group screen shows its counts and title. It then opens the add screen and sends a REFRESH result
 * back to check that the list is reloaded rather than extended. Last, it stops the backend and
 * pulls to refresh, expecting an empty list and a stopped spinner. The assistant test checks that
 * there is one group and no visible add button.
 */
package doctor.stone;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.TestBackend;

import doctor.stone.activity.AddGroupActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.WorkActivity;
import doctor.stone.fragment.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J07 the 工作组 tab: my work groups, opening one and adding one. */
@RunWith(AppTestRunner.class)
public class WorkTabTest {

    @Test
    public void theTabListsMyGroupsOpensOneAndAddsOne() throws Exception {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        WorkFragment work = Screens.tab(main, 1, WorkFragment.class);
        RecyclerView rv = work.getView().findViewById(R.id.rv);
        // The rows only appear once the group load has come back, so the child count is polled
        // instead of read once.
        Screens.waitFor("the groups", () -> rv.getChildCount() == 2);
        assertEquals("结石随访组", name(rv, 0));
        assertEquals("泌尿外科科室组", name(rv, 1));

        rv.getChildAt(0).performClick();
        IntentForResult opened = startedForResult(main);
        // A request started from a fragment is recorded with the fragment's index in the upper 16
        // bits, so only the low 16 bits are compared; for example 0x10000 + REFRESH masks down to
        // REFRESH.
        assertEquals(WorkFragment.REFRESH, opened.requestCode & 0xffff);
        WorkActivity group = Screens.show(WorkActivity.class, opened.intent);
        Screens.waitFor("the members", () -> "2人".equals(((TextView) group.findViewById(R.id.doctor_num)).getText().toString())
                && "2人".equals(((TextView) group.findViewById(R.id.patient_num)).getText().toString()));
        assertEquals("结石随访组", ((TextView) group.findViewById(R.id.title)).getText().toString());

        work.getView().findViewById(R.id.right_img).performClick();
        // startedForResult removed the row click's entry at the earlier call, so this call returns
        // the start caused by the add button.
        IntentForResult add = startedForResult(main);
        assertEquals(AddGroupActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(WorkFragment.REFRESH, add.requestCode & 0xffff);
        Screens.show(AddGroupActivity.class, add.intent);

        // a screen that changed the groups returns REFRESH: the list is loaded anew, not appended
        shadowOf(main).receiveResult(opened.intent, WorkFragment.REFRESH, null);
        Screens.waitFor("the reload", () -> !((SwipeRefreshLayout) work.getView().findViewById(R.id.swipe)).isRefreshing());
        // A reload that appended instead of replacing would give 4 items here, not 2.
        Screens.waitFor("the groups once", () -> rv.getAdapter().getItemCount() == 2);

        // a pull while the server is away leaves an empty list, with no stale rows, and stops the spinner
        TestBackend.stop();
        try {
            SwipeRefreshLayout swipe = work.getView().findViewById(R.id.swipe);
            // Turning the spinner on first makes the wait below prove that onRefresh switched it
            // off; otherwise the wait could pass at once.
            swipe.setRefreshing(true);
            work.onRefresh();
            Screens.waitFor("the spinner to stop", () -> !swipe.isRefreshing());
            assertEquals(0, rv.getAdapter().getItemCount());
            // Checking the laid-out children as well as the adapter shows that the old rows were
            // also removed from the screen.
            assertEquals(0, rv.getChildCount());
        } finally {
            // The restart runs even when an assertion fails, so later tests are not left without a
            // server.
            TestBackend.restart();
        }
    }

    @Test
    public void anAssistantSeesHisGroupsButCannotAddOne() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsAssistant());
        WorkFragment work = Screens.tab(main, 1, WorkFragment.class);
        RecyclerView rv = work.getView().findViewById(R.id.rv);
        Screens.waitFor("the groups", () -> rv.getChildCount() == 1);
        assertEquals("泌尿外科科室组", name(rv, 0));
        // Failing only on VISIBLE accepts the button being either GONE or INVISIBLE.
        assertFalse(work.getView().findViewById(R.id.right_img).getVisibility() == View.VISIBLE);
    }

    private static String name(RecyclerView rv, int row) {
        // Only rows that are currently laid out as children can be read this way; a row scrolled
        // off screen has no child.
        return ((TextView) rv.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    /** The next screen started for a result, leaving out permission requests. */
    private static IntentForResult startedForResult(Activity from) {
        Screens.settle();
        IntentForResult started;
        // getNextStartedActivityForResult removes each entry it returns, so skipped permission
        // requests are used up too. The loop stops at the first start with a component, or at null
        // once the queue is empty.
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null && started.intent.getComponent() == null) {
            // a permission request
        }
        return started;
    }
}
