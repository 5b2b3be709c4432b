/*
 * Subclass that adds nothing: without setSideBar, MySwipRefreshLayout intercepts like a plain
 * SwipeRefreshLayout.
 */
package doctor.stone.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The conversation list's pull-to-refresh: the same view as MySwipRefreshLayout, used without a
 * side bar.
 */
public class MySwipeRefresh extends MySwipRefreshLayout {

    public MySwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
