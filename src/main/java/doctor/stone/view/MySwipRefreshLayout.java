/*
 * SwipeRefreshLayout that decides once per gesture, on ACTION_DOWN, whether the finger landed
 * inside the side bar's bounds on screen. It keeps that answer for every later event of the same
 * gesture.
 */
package doctor.stone.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull-to-refresh layout that leaves a gesture alone when it starts on the visible SideBar given
 * to setSideBar, so dragging down the letters does not start a refresh.
 */
public class MySwipRefreshLayout extends SwipeRefreshLayout {

    private SideBar sideBar;
    private boolean onSideBar;

    public MySwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSideBar(SideBar sideBar) {
        this.sideBar = sideBar;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onSideBar = false;
            // With no bar set, or with a bar that is gone or invisible, a refresh is never
            // blocked. Both positions used here are screen coordinates, so they compare directly.
            if (sideBar != null && sideBar.getVisibility() == VISIBLE) {
                int[] location = new int[2];
                sideBar.getLocationOnScreen(location);
                onSideBar = ev.getRawX() >= location[0] && ev.getRawX() < location[0] + sideBar.getWidth()
                        && ev.getRawY() >= location[1] && ev.getRawY() < location[1] + sideBar.getHeight();
            }
        }
        // For a gesture that started on the bar, interception is refused without calling super, so
        // its events go on to the bar.
        return !onSideBar && super.onInterceptTouchEvent(ev);
    }
}
