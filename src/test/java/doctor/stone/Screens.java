/*
 * Drives Robolectric activities while OkHttp answers requests on background threads. Activities
 * built by show are kept as controllers in a static list. idle runs the main looper and destroys
 * the finished ones, and forgetEarlierTests empties the list whenever RuntimeEnvironment's
 * application changes. Every wait goes through the private waitFor, which alternates looper turns
 * with dispatcher checks until nothing is in flight and the condition holds, failing after ten
 * seconds. Clicks, tab changes and show all settle afterwards, so callers act on a screen whose
 * loads have landed.
 */
package doctor.stone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives screens as a phone would: runs the main looper while requests are answered on other
 * threads, starts the screen an activity asked for, and destroys the screens that finished.
 */
public final class Screens {
    /**
     * Controllers of screens shown in the application recorded in shownIn, in the order shown.
     */
    private static final List<ActivityController<?>> shown = new ArrayList<>();
    private static Application shownIn;

    /** Creates, starts and resumes a screen, and lets the loads it sent itself be answered. */
    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        forgetEarlierTests();
        // setup() runs the lifecycle through resume and makes the screen visible; the controller
        // is kept so idle can destroy it once it finishes.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown.add(controller);
        settle();
        return controller.get();
    }

    public static <T extends Activity> T show(Class<T> screen) {
        return show(screen, null);
    }

    /**
     * Runs the main looper until the condition holds once no request is on its way and the
     * answers that came are handled, so that the loads a screen sent itself have landed before a
     * test acts on it; fails after ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(condition, () -> "timed out waiting for " + what);
    }

    /** Waits until the screen shows what is expected; a failure says what it showed last. */
    public static <T> void waitForShown(String what, T expected, Supplier<T> shown) {
        // A one-element array lets the lambda keep the last value shown, so the failure message
        // can report it.
        Object[] last = new Object[1];
        waitFor(() -> expected.equals(last[0] = shown.get()), () -> "timed out waiting for " + what + " " + expected + ", shown: " + last[0]);
    }

    /** Lets the requests on their way be answered and their answers handled. */
    public static void settle() {
        // A condition that always holds returns at the first round where no request is pending
        // before and after a looper turn.
        waitFor("the answers", () -> true);
    }

    private static void waitFor(BooleanSupplier condition, Supplier<String> failure) {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Ten-second deadline; with a 20 ms sleep per round, that allows roughly 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // an answer is handed to the main looper before its request counts as done
            boolean answered = requests.runningCallsCount() + requests.queuedCallsCount() == 0;
            idle();
            // The count is read again after idle because handled answers can send new requests.
            // Both reads must be zero around the same turn. For example, a load answered between
            // the reads gives answered false and costs one more round.
            if (answered && requests.runningCallsCount() + requests.queuedCallsCount() == 0 && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                int unanswered = requests.runningCallsCount() + requests.queuedCallsCount();
                // The message adds how many calls were still running or queued, and adds nothing
                // when there were none.
                fail(failure.get() + (unanswered == 0 ? "" : ", " + unanswered + " requests unanswered"));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One turn of the main loop; finished screens are destroyed as the system would. */
    public static void idle() {
        forgetEarlierTests();
        shadowOf(Looper.getMainLooper()).idle();
        // Finished screens are taken off the list before their controller runs pause, stop and
        // destroy, so each is destroyed once.
        for (Iterator<ActivityController<?>> i = shown.iterator(); i.hasNext(); ) {
            ActivityController<?> controller = i.next();
            if (controller.get().getApplication() != RuntimeEnvironment.getApplication()) {
                // a screen of an earlier test: its application and receivers are gone
                i.remove();
                continue;
            }
            if (controller.get().isFinishing()) {
                i.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    /** Screens of an earlier test belong to its application, which is gone: they are not ours to destroy. */
    private static void forgetEarlierTests() {
        // Compared by identity: a new application means a new test, and its screens start from an
        // empty list.
        if (shownIn != RuntimeEnvironment.getApplication()) {
            shown.clear();
            shownIn = RuntimeEnvironment.getApplication();
        }
    }

    /** The next screen an activity started, leaving out permission requests; null if none. */
    public static Intent nextStarted(Activity from) {
        Intent intent;
        // Each call consumes intents from the shadow's queue and skips those without a component;
        // returns the first explicit one, or null once the queue is empty.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null && intent.getComponent() == null) {
            // a permission request: the system's own screen
        }
        return intent;
    }

    /** Waits until the activity starts another one, and checks which one. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        final Intent[] started = new Intent[1];
        // Each poll consumes one started intent, so an intent matched here cannot be returned to a
        // later call.
        waitFor(expected.getSimpleName() + " to be started", () -> (started[0] = nextStarted(from)) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + " instead of " + expected.getName());
        }
        return started[0];
    }

    /** Waits until the activity starts another one, then shows that one. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The started intent is passed to show, so its extras reach the new screen.
        return show(expected, started(from, expected));
    }

    /**
     * Taps a view and lets the loads it sent be answered. ButterKnife's click listeners take one
     * tap per main-loop turn, so the loop runs at least once after each tap.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Taps a tab of the main screen's tab bar and returns the fragment of its page. The bar is the
     * tab_layout beside the pages (the 交流 page holds a tab_layout of its own).
     */
    public static <T extends Fragment> T tab(FragmentActivity main, int position, Class<T> page) {
        // The bar is looked up among the pager's siblings only, which leaves out the nested
        // tab_layout inside the conversation page; its first child holds the tab views, indexed by
        // position.
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.tab_viewpager).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.tab_layout) {
                ((ViewGroup) ((ViewGroup) screen.getChildAt(i)).getChildAt(0)).getChildAt(position).performClick();
            }
        }
        settle();
        // After settling, the page is found by class among the attached fragments; throws if it
        // was never created.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Waits until a toast with this text is shown. */
    public static void waitForToast(String text) {
        // Only the latest toast counts, so a matching toast left from an earlier step satisfies
        // this at once unless ShadowToast is reset.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Screens() {
    }
}
