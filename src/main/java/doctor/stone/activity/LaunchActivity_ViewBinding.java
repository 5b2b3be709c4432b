/*
 * Finds the launch screen's root layout by id and stores it in activityLaunch. unbind nulls that
 * field and throws if it is called a second time.
 */
package doctor.stone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import doctor.stone.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target) {
        // This constructor uses the window's decor view as the root, so the lookup covers the
        // whole content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        target.activityLaunch = Utils.findRequiredViewAsType(source, R.id.activity_launch, "field 'activityLaunch'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaunchActivity target = this.target;
        // target is nulled right after this check, so a second unbind fails here instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityLaunch = null;
    }
}
