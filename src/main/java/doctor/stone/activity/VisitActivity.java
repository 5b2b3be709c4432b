/*
 * Shows visit reminders in three pages: out of date, due today and not yet due. Each page is a
 * VisitFragment told its list through a "type" argument, and the pages are held in a ViewPager
 * linked to a TabLayout that opens on the middle page. The title's right image opens a popup
 * offering to add a visit or send a reminder. When adding returns result code 1, a message posted
 * through the handler refreshes all three pages. Switching to a page also asks that page's
 * fragment to refresh.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.MyPageAdapter;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.fragment.VisitFragment;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访提示
 */
public class VisitActivity extends BaseTitileActivity {

    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab)
    TabLayout tab;
    private PopupWindow popupWindow;
    private ArrayList<Fragment> fragments;
    private MyPageAdapter adapter;
    /**
     * The refresh is posted to the looper of the creating thread rather than run inside
     * onActivityResult, so it runs after that callback has returned.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshData();

        }
    };
    /**
     * Tab titles given to the adapter in the same order as fragments, so page i is titled
     * title[i].
     */
    private List<String> lableStr = new ArrayList<>();


    /**
     * Relies on initView having filled fragments with exactly three VisitFragment instances in
     * type order. It is only reached through the handler after an add-visit result.
     */
    private void refreshData() {
        ((VisitFragment) fragments.get(0)).refreshData();
        ((VisitFragment) fragments.get(1)).refreshData();
        ((VisitFragment) fragments.get(2)).refreshData();
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("随访提示");
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup view and PopupWindow are built on every click, replacing the
                // previous popupWindow reference.
                final View conentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_scan, null);
                popupWindow = new PopupWindow(conentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                TextView item_scan = (TextView) conentView.findViewById(R.id.item_scan);
                TextView item_invite = (TextView) conentView.findViewById(R.id.item_invite);
                // The shared popup layout's two items are relabelled here for the visit actions.
                item_scan.setText("新增随访");
                item_invite.setText("发送提醒");

                item_scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Request code 0 is the only code onActivityResult reacts to.
                        startActivityForResult(new Intent(VisitActivity.this, AddVisitActivity.class), 0);
                    }
                });
                item_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        IntentUtil.startActivity(mActivity, SendVisitRemindActivity.class);
                    }
                });
                popupWindow.setFocusable(true);
                // Giving the popup a background drawable lets a touch outside it dismiss the
                // popup.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // The popup drops below the right title image, shifted 8dp left and 10dp up.
                popupWindow.showAsDropDown(getRightImg(), -DensityUtil.dip2px(mActivity, 8), -DensityUtil.dip2px(mActivity, 10));
            }
        }, R.mipmap.add);
        fragments = new ArrayList<>();

        // type and title pair by index: page 0 gets "OUT_OF_DATE" titled 已过期, page 1 gets
        // "DUE_IN_TODAY", and page 2 gets "VALID".
        String[] type = {"OUT_OF_DATE", "DUE_IN_TODAY", "VALID"};
        String[] title = {"已过期", "当前", "未到期"};
        for (int i = 0; i < title.length; i++) {
            VisitFragment frg = new VisitFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type[i]);
            frg.setArguments(bundle);
            fragments.add(frg);
            tab.addTab(tab.newTab().setText(title[i]));
            lableStr.add(title[i]);
        }
        adapter = new MyPageAdapter(getSupportFragmentManager(), fragments, lableStr);
        viewpager.setAdapter(adapter);
        // With three pages and a limit of 3, every page stays alive, so the handler's refresh
        // always finds attached fragments.
        viewpager.setOffscreenPageLimit(3);
        tab.setupWithViewPager(viewpager);
        // Opens on index 1, the "DUE_IN_TODAY" page.
        viewpager.setCurrentItem(1);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check keeps fragments.get(position) in range for the three positions
                // the pager can report.
                if (fragments != null && fragments.size() >= 3) {
                    Fragment mFragment = fragments.get(position);
                    if (mFragment instanceof VisitFragment) {
                        ((VisitFragment) mFragment).onRefresh();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from request 0 triggers the refresh. RESULT_OK (-1) and
        // RESULT_CANCELED (0) are ignored.
        if (requestCode == 0 && resultCode == 1) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_visit;
    }

    @Override
    protected void initData() {

    }


}
