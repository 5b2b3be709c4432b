package doctor.stone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives screens as a phone would: runs the main looper while requests are answered on other
 * threads, starts the screen an activity asked for, and destroys the screens that finished.
 */
public final class Screens {
    private static final List<ActivityController<?>> shown = new ArrayList<>();
    private static Application shownIn;

    /** Creates, starts and resumes a screen. */
    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        forgetEarlierTests();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T show(Class<T> screen) {
        return show(screen, null);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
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
        if (shownIn != RuntimeEnvironment.getApplication()) {
            shown.clear();
            shownIn = RuntimeEnvironment.getApplication();
        }
    }

    /** The next screen an activity started, leaving out permission requests; null if none. */
    public static Intent nextStarted(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null && intent.getComponent() == null) {
            // a permission request: the system's own screen
        }
        return intent;
    }

    /** Waits until the activity starts another one, and checks which one. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to be started", () -> (started[0] = nextStarted(from)) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + " instead of " + expected.getName());
        }
        return started[0];
    }

    /** Waits until the activity starts another one, then shows that one. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return show(expected, started(from, expected));
    }

    /**
     * Taps a view. ButterKnife's click listeners take one tap per main-loop turn, so the loop
     * runs once after each tap.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Taps a tab of the main screen's tab bar and returns the fragment of its page. The bar is the
     * tab_layout beside the pages (the 交流 page holds a tab_layout of its own).
     */
    public static <T extends Fragment> T tab(FragmentActivity main, int position, Class<T> page) {
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.tab_viewpager).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.tab_layout) {
                ((ViewGroup) ((ViewGroup) screen.getChildAt(i)).getChildAt(0)).getChildAt(position).performClick();
            }
        }
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Waits until a toast with this text is shown. */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Screens() {
    }
}
