/*
 * Keeps one process-wide stack of registered activities, so one or all of them can be finished.
 * Entries hold strong references until they are finished through this class.
 */
package doctor.stone.service;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities, so that all of them can be closed at once (logout).
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing an activity that was never added is a no-op, but it is still finished.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so the stack can change during the loop without a
        // ConcurrentModificationException. It is cleared only after every finish() call.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
