/*
 * Turns off user paging: both touch hooks return false. The pager never intercepts or consumes a
 * touch, so the children of the current page still get their events, and only code can switch
 * pages.
 */
package com.velritix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager driven only by its tab bar: swiping between pages is off, pages change through
 * setCurrentItem.
 */
public class FViewPager extends ViewPager {

    public FViewPager(Context context) {
        super(context);
    }

    public FViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
