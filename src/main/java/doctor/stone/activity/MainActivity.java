/*
 * The doctor app's home screen. It builds a tab bar from the user's level and drives a view pager
 * with it, so each tab shows one fragment. initData starts push and fetches the no-disturb
 * settings into statics on App. It also registers a broadcast receiver that posts to a Handler,
 * which updates the red dots on the tabs, and starts EmService and a Timer that reports online
 * time every five minutes. onDestroy cancels the timer and unregisters the receiver made in
 * initData, so it relies on initData having run. Two back presses within two seconds clear user
 * data and close every activity.
 */
package doctor.stone.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.baidu.android.pushservice.PushManager;
import com.velritix.common.FLog;
import com.velritix.view.FViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.adapter.fragment.MainTabAdapter;
import doctor.stone.api.SettingApi;
import doctor.stone.base.BaseActivity;
import doctor.stone.bean.NodisturbPeriod;
import doctor.stone.bean.Setting;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.constant.Tabs;
import doctor.stone.dialog.LogoutDialog;
import doctor.stone.fragment.PatientFragment;
import doctor.stone.manager.UserManager;
import doctor.stone.service.AppManager;
import doctor.stone.service.EmService;
import doctor.stone.util.DateUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.util.StringUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 首页
 */

public class MainActivity extends BaseActivity {

    //是否也跟进
    public static boolean isFollowUp;
    /**
     * Set before the repeated-login dialog opens, so later conflict intents do not stack a second
     * dialog.
     */
    private boolean isExceptionDialogShow = false;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    private MainTabAdapter mTabAdapter;
    /**
     * Created in initData and cancelled in onDestroy; its task runs on the Timer's own background
     * thread.
     */
    private Timer timer;
    @BindView(R.id.tab_viewpager)
    FViewPager mTabViewpager;


    /**
     * Plain launch from the caller's activity with no extras or flags.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runtime permission checks only exist from API 23; earlier versions grant these at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String [] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};

            // One missing permission is enough to request all three together, and the return stops
            // the loop so only one request goes out. onStart runs each time the screen becomes
            // visible, so the request repeats while any permission is still denied.
            for (String permission : permissions) {
                if (MainActivity.this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    this.requestPermissions(permissions, 101);
                    return;
                }
            }
        }
    }

    @Override
    protected void initView() {
        // The tab list depends on App.user's level, so App.user must already be set when this
        // screen opens.
        ArrayList<CustomTabEntity> mainList = Tabs.getMainList(App.user.getLevel());
        mTabLayout.setTabData(mainList);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page with no scroll animation.
                mTabViewpager.setCurrentItem(position, false);
                // Index 3 is the consultation-advice tab; opening it sets the title and clears its
                // unread dot.
                if (3 == position) {
                    setTitle("咨询建议");
                    setAdviceTip(false);
                }
                // After the switch, a PatientFragment page is refreshed so it shows current data.
                Fragment currentFragment = mTabAdapter.getCurrentFragment();
                if (currentFragment instanceof PatientFragment) {
                    ((PatientFragment) currentFragment).onRefresh();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter gets the same count as the tab list, so page indexes line up with tab
        // indexes.
        mTabAdapter = new MainTabAdapter(getSupportFragmentManager(), mainList.size());
        mTabViewpager.setAdapter(mTabAdapter);
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // rebuild fragments.
        mTabViewpager.setOffscreenPageLimit(mainList.size());


        //记录第一次启动APP时间
        String startDate = (String) SharedPreferencUtil.getValue("startDate", "");
        // Only the first launch writes startDate; later launches read a non-empty value and keep
        // it, for example "2020-01-01 09:30" in the yyyy-MM-dd HH:mm format.
        if (StringUtil.isNULL(startDate)) {
            SharedPreferencUtil.putValue("startDate", DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Push, settings, receiver and the patient dot are set up before the unread-message
        // service and the online-time timer start.
        initPush();
        initDisturb();
        initReceiver();
        setPatientTip();

        //启动获取未读消息服务
        startService(new Intent(this, EmService.class));

        //每5分钟上传在线时长
        timer=new Timer();
        // The first upload runs after 1 s, then every 5*60*1000 = 300000 ms, until onDestroy. It
        // runs on the Timer's own thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                FLog.d("轮询");
                // Runs on the timer thread, so onlineTime only makes a network call and touches no
                // views.
                onlineTime();
            }
        },1*1000,5*60*1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the new intent here, which may carry the conflict flag for a
        // login from elsewhere.
        showExceptionDialog(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further online-time uploads after the screen is gone.
        timer.cancel();
        unregisterReceiver(receiver);
    }


    /**
     * 异地登录被踢到登录界面
     */
    private void showExceptionDialog(Intent intent) {
        FLog.e(TAG, "showExceptionDialog");
        // Once the dialog has been shown, further conflict intents are ignored.
        if (isExceptionDialogShow)
            return;

        // If the extra is absent this reads false, and nothing happens.
        boolean conflict = intent.getBooleanExtra("conflict", false);

        if (conflict) {
            //异地登录被自己踢下来
            showLoginDialog();
        }
    }

    /**
     * 推送
     */
    private void initPush() {
        // Uses the application context, so push registration is not tied to this activity's
        // lifetime.
        PushManager.startWork(getApplicationContext(),
                0, "YOUR_BAIDU_PUSH_API_KEY");

    }

    //拉取免打扰信息
    private void initDisturb() {
        // Two independent requests. getSetting replaces App.setting only on code 200, and its
        // empty onError leaves the earlier value in place.
        SettingApi.getSetting(new APIResponseCallback<Setting>(Setting.class) {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ResponseWrapper<Setting> response, int id) {
                if (response.getCode() == 200) {
                    App.setting = response.getResult();
                }
            }
        });

        SettingApi.getListTime(new APIResponseListCallback<NodisturbPeriod>(NodisturbPeriod.class) {


            @Override
            public void onResponse(ResponseListWrapper<NodisturbPeriod> response, int id) {
                if (response.getCode() == 200) {
                    // Clearing before adding replaces the whole list, so periods removed on the
                    // server disappear locally.
                    App.nodisturbPeriods.clear();
                    App.nodisturbPeriods.addAll(response.getResult());
                }
            }
        });
    }

    /**
     * Every action in the filter refreshes the patient dot; only the advisory action also lights
     * the advice dot.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arrive on the main thread, and view changes are handed to the handler as
            // message codes 0 and 1.
            handler.sendEmptyMessage(0);
            if (ActionConstant.REFRESH_REFRESH_ADVISORY_ADVICE_LIST.equals(intent.getAction())) {//咨询建议有新消息
                handler.sendEmptyMessage(1);
            }

        }
    };

    /**
     * A Handler made with no Looper argument binds to the creating thread's looper. The activity
     * is built on the main thread, so handleMessage runs there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setPatientTip();
            } else if (msg.what == 1) {
                setAdviceTip(true);
            }

        }
    };

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstant.RECIEVER_NEW_ORDER);
        intentFilter.addAction(ActionConstant.REFRESH_TIP);
        intentFilter.addAction(ActionConstant.REFRESH_REFRESH_ADVISORY_ADVICE_LIST);
        // Stays registered until onDestroy unregisters it.
        registerReceiver(receiver, intentFilter);
    }

    //患者是否随访提示
    private void setPatientTip() {
        // With three or fewer tabs this method does nothing, and the same limit guards
        // setAdviceTip, where it makes sure tab index 3 exists.
        if (mTabLayout.getTabCount() <= 3) {
            return;
        }
        // Either stored flag (isOrders or isFollowUp) shows a dot on tab 0; when both are false
        // the mark is hidden.
        boolean isOrders = (boolean) SharedPreferencUtil.getInstance().getValue("isOrders", false);//患者
        if (isOrders) {
            mTabLayout.showDot(0);
        } else if ((boolean) SharedPreferencUtil.getInstance().getValue("isFollowUp", false)) {
            mTabLayout.showDot(0);
        } else {
            mTabLayout.hideMsg(0);
        }

    }

    //咨询建议 是否有消息未读消息
    private void setAdviceTip(boolean isADDMessage) {
        if (mTabLayout.getTabCount() <= 3) {
            return;
        }
        if (isADDMessage) {
            mTabLayout.showDot(3);
        } else {
            mTabLayout.hideMsg(3);
        }

    }


    /**
     * 重复登录
     */
    private void showLoginDialog() {
        // The flag is set first, then stored user data is cleared before the logout dialog
        // appears.
        isExceptionDialogShow = true;
        UserManager.getInstance().clearUserData();
        new LogoutDialog(this).show();
    }



    /**
     * The response body is ignored; the call exists only so the server records that the user is
     * online.
     */
    private void onlineTime(){
        SettingApi.onlineTime(new APIResponseCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
            }
        });
    }


    /**
     * Starting at 0 means the first press is always more than 2000 ms after it, so it shows the
     * toast.
     */
    long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Example: presses at t and t+1500 ms exit, because 1500 ≤ 2000. A second press at t+2500
        // shows the toast again and resets exitTime.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Clears the user data store, then finishes every activity AppManager tracks.
            UserManager.getInstance().cleanUserDao();
            AppManager.getAppManager().finishAllActivity();
        }
    }
}
