/*
 * Shows the same three visit pages as the visit reminder screen, using VisitChooseFragment, which
 * also receives the "id" string extra from the launching intent. The pager opens on the middle
 * page. There is no title button and no page-change listener. A result of code 1 for request 0
 * refreshes only the third page, posted through the handler.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.MyPageAdapter;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.fragment.VisitChooseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访提示
 */
public class VisitChooseActivity extends BaseTitileActivity {

    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab)
    TabLayout tab;
    private PopupWindow popupWindow;
    private ArrayList<Fragment> fragments;
    private MyPageAdapter adapter;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshData();

        }
    };
    private List<String> lableStr = new ArrayList<>();


    /**
     * Only index 2, the "VALID" page, is refreshed, and it assumes initView built the three
     * fragments in type order.
     */
    private void refreshData() {
        ((VisitChooseFragment) fragments.get(2)).refreshData();
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("随访提示");

        fragments = new ArrayList<>();

        String[] type = {"OUT_OF_DATE", "DUE_IN_TODAY", "VALID"};
        String[] title = {"已过期", "当前", "未到期"};
        for (int i = 0; i < title.length; i++) {
            VisitChooseFragment frg = new VisitChooseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type[i]);
            // Every page gets the same id from the launching intent. If the extra is absent,
            // getStringExtra gives null.
            bundle.putString("id", getIntent().getStringExtra("id"));
            frg.setArguments(bundle);
            fragments.add(frg);
            tab.addTab(tab.newTab().setText(title[i]));
            lableStr.add(title[i]);
        }
        adapter = new MyPageAdapter(getSupportFragmentManager(), fragments, lableStr);
        viewpager.setAdapter(adapter);
        // A limit of 3 with three pages keeps all fragments alive, so index 2 is attached when
        // refreshData runs.
        viewpager.setOffscreenPageLimit(3);
        tab.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 0 with result code 1. Other codes, including RESULT_OK (-1),
        // leave the pages unchanged.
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
