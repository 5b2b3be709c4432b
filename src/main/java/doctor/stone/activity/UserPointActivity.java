/*
 * Shows the user's point balance and lets them pick a goods item from a drop-down tab to exchange
 * points for it. initData fills the tab from the server, and onPopTabSet records the chosen item
 * in mGoodsPosition. exchangeGoods then checks that choice and the balance before calling the
 * exchange API. After an exchange, refreshUserInfo reloads the user and redraws the balance. Other
 * buttons open the point record screen, the rule page or a phone call.
 */
package doctor.stone.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccj.poptabview.PopTabView;
import com.ccj.poptabview.listener.OnPopTabSetListener;
import com.velritix.api.ApiDialogCallback;
import com.velritix.api.ApiGsonCallback;
import com.velritix.base.AbsCallBack;
import com.velritix.bean.Bean;
import com.velritix.common.FLog;
import com.velritix.ui.FWebViewActivity;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.PointApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Goods;
import doctor.stone.manager.UserManager;
import doctor.stone.util.StringUtil;
import doctor.stone.view.popTabView.PointPopTypeLoaderImp;
import doctor.stone.view.popTabView.PointResultLoaderImp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的积分
 */
public class UserPointActivity extends BaseTitileActivity
        implements OnPopTabSetListener<Goods> {

    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tab_view_point)
    PopTabView mTabView;

    List<Goods> mGoodsList;
    /**
     * -2 means there are no goods to offer (not loaded, empty or failed). -1 means goods exist but
     * none is picked. 0 or more is the picked index into mGoodsList.
     */
    int mGoodsPosition = -2;
    /**
     * Cached balance that exchangeGoods compares against; only initPointView updates it.
     */
    int mUserPoint;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_point;
    }

    /**
     * Starts this screen from any activity, with no extras.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, UserPointActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("我的积分");
        initPointView();
        mTabView.setOnPopTabSetListener(this)
                .setPopEntityLoader(new PointPopTypeLoaderImp())
                .setResultLoader(new PointResultLoaderImp());
    }

    private void initPointView() {
        // The stored point value is a string; it goes through StringUtil.toInt with 0 as the
        // fallback argument.
        mUserPoint = StringUtil.toInt(UserManager.getInstance().getUser().getPoint(), 0);
        mTvPoint.setText(String.valueOf(mUserPoint));
    }

    @Override
    protected void initData() {
        // Starts with an empty list, so mGoodsList is already set before the response arrives.
        mGoodsList = new ArrayList<>();
        PointApi.goodsList(new ApiDialogCallback<Bean<List<Goods>>>(this) {
            @Override
            public void onResponse(Bean<List<Goods>> response, int id) {
                mGoodsList = response.getResult();
                if (mGoodsList.size() > 0) {
                    // Moves the state from "nothing to exchange" to "nothing picked yet".
                    mGoodsPosition = -1;
                    mTabView.addFilterItem("请选择项目", mGoodsList, 1, 1);
                } else {
                    mTabView.addFilterItem("暂无项目", mGoodsList, 1, 1);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Adds the tab with no items. mGoodsPosition keeps -2 unless the tab reports a
                // selection, so an exchange attempt reports that there is nothing to exchange.
                mTabView.addFilterItem("暂无项目", null, 1, 1);
            }
        });
    }

    @OnClick({R.id.tv_exchange, R.id.tv_phone, R.id.view_point_record, R.id.view_point_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange://兑换
                exchangeGoods();
                break;
            case R.id.tv_phone://拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:400-000-0000"));
                // The call starts only when CALL_PHONE is already granted. Otherwise a toast is
                // shown, and no permission request is made.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    showToast("请打开权限");
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.view_point_record://积分记录
                UserPointRecordActivity.show(mActivity);
                break;
            case R.id.view_point_rule://积分规则
                FWebViewActivity.show(this, UrlContact.getPointRuleUrl(), "积分兑换规则", new Bundle());
                break;
        }
    }

    @Override
    public void onPopTabSet(int position, String displayValue, Goods clickVal, String select) {
        FLog.e("index:" + position);
        FLog.e("value:" + select);
        if (!StringUtil.isNULL(select)) {
            // If StringUtil.isNULL finds select not empty, the position becomes the choice;
            // otherwise the choice is cleared back to -1.
            mGoodsPosition = position;
        } else {
            mGoodsPosition = -1;
        }
    }

    /**
     * 兑换项目
     */
    private void exchangeGoods() {
        // With no goods loaded the position is -2, so this first branch shows a toast. With three
        // goods and item 1 picked, it is 1, which passes the bounds check below.
        if (mGoodsPosition == -2) {
            App.showToast("暂无兑换的项目");
        } else if (mGoodsPosition > -1 && mGoodsPosition < mGoodsList.size()) {
            Goods goods = mGoodsList.get(mGoodsPosition);
            // Checks against the cached balance. For example, an item costing 500 against a
            // balance of 300 is refused here without any server call.
            if (goods.getPoint() > mUserPoint) {
                App.showToast("积分不足，无法兑换");
            } else {
                // The dialog stays up until refreshUserInfo finishes or the exchange call fails;
                // both paths cancel it.
                showDialog();
                PointApi.pointExchange(goods.getName(), goods.getId(), new ApiGsonCallback<Bean<Void>>() {
                    @Override
                    public void onResponse(Bean<Void> response, int id) {
                        refreshUserInfo();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelDialog();
                    }
                });
            }
        } else {
            App.showToast("请选择项目");
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        UserManager.getInstance().refreshUserInfo(new AbsCallBack() {
            @Override
            public void onSuccess() {
                cancelDialog();
                App.showToast("兑换成功");
                // Re-reads the refreshed user's points, so both the text and mUserPoint show the
                // new balance.
                initPointView();
            }

            @Override
            public void onFail(int code, String msg) {
                // The dialog is closed but the balance is not redrawn, so mUserPoint keeps its old
                // value.
                cancelDialog();
                App.showToast("兑换成功");
            }
        });
    }
}
