/*
 * Tracks the fragment the ViewPager last made primary, so callers can reach the visible page
 * without looking it up.
 */
package com.velritix.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Fragment pager adapter that remembers the fragment of the current page.
 */
public abstract class BasePageAdapter extends FragmentPagerAdapter {

    private Fragment mCurrentFragment;

    public BasePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this each time the current page settles; the cast holds because a
        // FragmentPagerAdapter's items are fragments. getCurrentFragment returns null until the
        // first call.
        mCurrentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
