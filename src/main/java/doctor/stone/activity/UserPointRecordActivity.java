/*
 * Shows a points-record screen whose tab strip drives a pager. The tab list from
 * Tabs.getPointList() feeds both the tab layout and the adapter's page count, so tab positions
 * match pager positions. Selecting a tab switches the pager and refreshes the now-current page
 * when it is a BaseListFm. The tab listener set in initView reads mAdapter, which initData
 * assigns, so tab selections are only handled correctly after initData has run.
 */
package doctor.stone.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.velritix.base.view.BaseListFm;
import com.velritix.view.FViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import doctor.stone.R;
import doctor.stone.adapter.fragment.PointRecordTabAdapter;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.constant.Tabs;

import java.util.ArrayList;

public class UserPointRecordActivity extends BaseTitileActivity {
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.tab_viewpager)
    FViewPager mTabViewpager;
    /**
     * Assigned in initData with one page per tab entry, and read by the tab listener to find the
     * fragment to refresh.
     */
    PointRecordTabAdapter mAdapter;

    /**
     * Starts this screen from the given activity with no extras, because nothing here reads the
     * intent.
     */
    public static void show(Activity context) {
        context.startActivity(new Intent(context, UserPointRecordActivity.class));
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("积分明细");
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without smooth scrolling, so the
                // fragment read on the next line is the newly selected one.
                mTabViewpager.setCurrentItem(position, false);
                Fragment fragment = mAdapter.getCurrentFragment();
                // Only list fragments are refreshed. A null fragment (page not yet attached) or
                // any other fragment type is skipped.
                if (fragment != null && fragment instanceof BaseListFm) {
                    ((BaseListFm) fragment).onRefreshing();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // Tab count drives the page count below. For example, three entries give three tabs, three
        // pages and an offscreen limit of 3.
        ArrayList<CustomTabEntity> list = Tabs.getPointList();
        mTabLayout.setTabData(list);


        mAdapter = new PointRecordTabAdapter(getSupportFragmentManager(), list.size());
        mTabViewpager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page retained, so switching tabs reuses
        // existing fragments instead of recreating them.
        mTabViewpager.setOffscreenPageLimit(list.size());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_point_record;
    }
}
