/*
 * Feeds a fixed list of fragments to a ViewPager, one page per fragment, with titles taken from a
 * parallel label list.
 */
package doctor.stone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private List<String> lableStr;

    public MyPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> lableStr) {
        super(fm);
        this.fragments = fragments;
        this.lableStr = lableStr;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the index, so with three labels page 4 gets label 1; an empty label
        // list throws ArithmeticException.
        return lableStr.get(position % lableStr.size());
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


}
