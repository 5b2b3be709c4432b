/*
 * Boots the app the way a launcher does: it resolves the manifest's launcher activity in this
 * package, shows it, polls until that activity starts another one, then shows that next activity
 * and prints every visible non-empty text in its window. The base URL of the test backend is
 * printed first. The one-element array is the only state passed between steps: it carries the
 * intent found inside the wait's lambda out to the step that shows the next screen.
 */
package doctor.stone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): with the backend stand-in on loopback, starts the launcher activity
 * of the manifest, runs until the app moves on to its next screen, and prints that screen.
 * Surefire leaves it out of the test run; `mvn -q test -Dtest=Start` runs it.
 */
@RunWith(AppTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + TestBackend.get().getBaseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With no flags, resolveActivity matches only the activity that declares the launcher
        // category for this package; its class name is then loaded by reflection and must be an
        // Activity subclass.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity first = Screens.show(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class));
        System.out.println("started " + first.getClass().getName());
        // A one-element array because a lambda may only capture effectively final locals; the poll
        // stores the intent it finds here.
        final Intent[] next = new Intent[1];
        Screens.waitFor("the next screen", () -> (next[0] = Screens.nextStarted(first)) != null);
        // The next screen is built from the component class of the captured intent and receives
        // that same intent, so it sees the extras the first screen put in it.
        Activity screen = Screens.show(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
        Screens.settle();
        System.out.println("screen " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first walk of the view tree: an invisible or gone view returns early, so its whole
     * subtree is skipped, and only TextViews with at least one character are printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
