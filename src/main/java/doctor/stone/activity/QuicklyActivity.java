/*
 * Hosts two tabs of quick consultations, waiting and in progress, each a fragment that
 * FragmentController swaps into the content frame. initView builds the fragment list and shows the
 * waiting tab first. Tab clicks switch the fragment and restyle the two labels and their underline
 * markers. The right icon in the title bar opens QuicklyHistoryActivity.
 */
package doctor.stone.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.quickfragment.QuicklyUnderwayFragment;
import doctor.stone.quickfragment.QuicklyWaitFragment;
import doctor.stone.util.ColorUtil;
import doctor.stone.util.FragmentController;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;

public class QuicklyActivity extends BaseTitileActivity {
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.wait)
    TextView wait;
    @BindView(R.id.wait_tip)
    View waitTip;
    @BindView(R.id.underway)
    TextView underway;
    @BindView(R.id.underway_tip)
    View underwayTip;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.activity_quickly)
    LinearLayout activityQuickly;


    ArrayList<Fragment> fragments;
    FragmentController controller;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_quickly;
    }

    @Override
    protected void initView() {
        setTitle("快速问诊列表");
        setBack();
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(mActivity,QuicklyHistoryActivity.class);
            }
        },R.mipmap.icon_list);
        // The order of this list sets the indexes used by showFragment: 0 is the waiting fragment
        // and 1 is the in-progress one.
        fragments=new ArrayList<>();
        fragments.add(new QuicklyWaitFragment());
        fragments.add(new QuicklyUnderwayFragment());
        controller=new FragmentController(this,R.id.content,fragments);
        controller.showFragment(0);
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.wait, R.id.underway})
    public void onViewClicked(View view) {
        // Each case shows its own fragment, gives its own label the app color and the other label
        // the secondary text color, and shows only its own marker, so the highlight matches the
        // visible fragment.
        switch (view.getId()) {
            case R.id.underway:
                controller.showFragment(1);
                wait.setTextColor(ColorUtil.getColor(mActivity, R.color.black_text2));
                underway.setTextColor(ColorUtil.getColor(mActivity, R.color.app_color));
                waitTip.setVisibility(View.GONE);
                underwayTip.setVisibility(View.VISIBLE);
                break;
            case R.id.wait:
                controller.showFragment(0);
                wait.setTextColor(ColorUtil.getColor(mActivity, R.color.app_color));
                underway.setTextColor(ColorUtil.getColor(mActivity, R.color.black_text2));
                waitTip.setVisibility(View.VISIBLE);
                underwayTip.setVisibility(View.GONE);
                break;
        }
    }




}
