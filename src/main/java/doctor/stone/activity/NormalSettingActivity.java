/*
 * Drives a settings screen with three switches, a list of quiet-time periods, and links to
 * password change, about and exit. Switch changes only update local flags; nothing reaches the
 * server until the title-bar save button sends them through SettingApi.setSetting and, on code
 * 200, copies them into App.setting. The period list is the shared App.nodisturbPeriods: the
 * adapter shows it, add and edit go to the server and then reload it through getData, and delete
 * removes one entry locally after the server agrees. Exit reports the session time, then logs out
 * of chat, wipes stored tokens and returns to login.
 */
package doctor.stone.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.adapter.SettingTimeAdapter;
import doctor.stone.api.SettingApi;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.NodisturbPeriod;
import doctor.stone.bean.Setting;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.SettingDialog;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.manager.GreenDaoManager;
import doctor.stone.service.AppManager;
import doctor.stone.util.DateUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.view.RecycleViewDivider;

import okhttp3.Call;
import okhttp3.Request;

public class NormalSettingActivity extends BaseTitileActivity {


    @BindView(R.id.message_swich)
    Switch messageSwich;
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.date_swicth)
    Switch dateSwicth;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.quick_swich)
    Switch quickSwich;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.updatePassword)
    TextView UpdatePassword;
    /**
     * Working copies of the three switches, filled from setting in initData and changed by the
     * switch listeners; they are what save sends.
     */
    private boolean isDateOpen = false;
    private boolean isMessageOpen = false;
    private boolean isQuick = false;
    /**
     * Read from App.setting when the activity is created; the save path writes to App.setting
     * directly, not through this field.
     */
    private Setting setting = App.setting;
    private SettingTimeAdapter adapter;

    @Override
    protected void initView() {
        setBack();
        setTitle("常用设置");
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schedule switch feeds two server flags: isDateOpen is passed twice, and on
                // success both the daily-schedule and the follow-up flags in App.setting take its
                // value.
                SettingApi.setSetting(isDateOpen, isDateOpen, isMessageOpen, isQuick, new APIResponseCallback<Setting>(Setting.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("保存失败");
                    }

                    @Override
                    public void onResponse(ResponseWrapper<Setting> response, int i) {
                        // App.setting changes only on code 200, so a failed save leaves the stored
                        // settings as they were while the switches keep the user's choice.
                        if (response.getCode() == 200) {
                            App.setting.setNoMsgDisturb(isMessageOpen);
                            App.setting.setNoDailyScheduleDisturb(isDateOpen);
                            App.setting.setNoFollowupDisturb(isDateOpen);
                            App.setting.setQuickInquiryFlag(isQuick);
                            showToast("保存成功");
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
            }
        }, "保存");

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of five is checked against the local list before the dialog opens;
                // with five periods shown, the tap only shows a message.
                if (App.nodisturbPeriods.size() >= 5) {
                    showToast("最多设置5个时间段");
                    return;
                }
                final SettingDialog settingDialog = new SettingDialog(NormalSettingActivity.this);
                settingDialog.show();
                settingDialog.initTime(new SettingDialog.OnOkClickListener() {
                    @Override
                    public void onOk(String startTime, String endTime) {
                        // The server creates the period; the list is then reloaded rather than
                        // appended to, so the local copy follows what the server returns.
                        SettingApi.createTime(startTime, endTime, new APIResponseCallback<String>(String.class) {
                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);
                                showDialog();
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                cancelDialog();
                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                showToast("添加失败");
                            }

                            @Override
                            public void onResponse(ResponseWrapper<String> response, int i) {
                                if (response.getCode() == 200) {


                                    getData();

                                    showToast("添加成功");

                                } else {
                                    showToast(response.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
        // The adapter is given App.nodisturbPeriods itself, so getData and the delete handler
        // change what it shows by mutating that list and calling notifyDataSetChanged.
        adapter = new SettingTimeAdapter(this, App.nodisturbPeriods);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View v, final int position) {
                SettingDialog settingDialog = new SettingDialog(NormalSettingActivity.this);
                settingDialog.show();
                settingDialog.initTime(new SettingDialog.OnOkClickListener() {
                    @Override
                    public void onOk(String startTime, String endTime) {
                        // position is fixed when the row is tapped, and the period id is read from
                        // the list only when the dialog's OK is pressed.
                        SettingApi.updateTime(App.nodisturbPeriods.get(position).getId(), startTime, endTime, new APIResponseCallback<String>(String.class) {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                showToast("修改失败");
                            }

                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);
                                showDialog();
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                cancelDialog();
                            }

                            @Override
                            public void onResponse(ResponseWrapper<String> response, int i) {
                                if (response.getCode() == 200) {
                                    getData();
                                    showToast("修改成功");
                                } else {
                                    showToast(response.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Vertical scrolling is turned off for this list, so the list itself never scrolls its
        // rows.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        //创建侧边栏
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            // Each row gets one right-hand swipe item: a red delete button 200 wide that fills the
            // row height.
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                //右侧栏
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                        .setBackgroundColor(Color.RED)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除") //设置菜单Tilte。
                        .setTextColor(Color.WHITE) //文字颜色。
                        .setWidth(200);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        };
        rv.setSwipeMenuCreator(mSwipeMenuCreator);
        //添加菜单监听事件
        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {

                //当点击时关闭菜单
                closeable.smoothCloseMenu();

                // The row is removed locally only after code 200, by the entry it showed when tapped.
                final NodisturbPeriod period = App.nodisturbPeriods.get(adapterPosition);
                // On an error a toast reports it; on a reply other than 200 the row simply stays.
                // The menu is already closed either way.
                SettingApi.deleteTime(period.getId(), new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        showDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        cancelDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("删除失败");
                    }

                    @Override
                    public void onResponse(ResponseWrapper<String> response, int i) {
                        if (response.getCode() == 200) {
                            showToast("删除成功");
                            App.nodisturbPeriods.remove(period);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });


    }

    private void getData() {
        // Loads all periods from the server; on code 200 the shared list is emptied and refilled,
        // so entries gone on the server disappear locally too. Any other reply leaves the list as
        // it was. Only a successful add or edit calls this.
        SettingApi.getListTime(new APIResponseListCallback<NodisturbPeriod>(NodisturbPeriod.class) {

            @Override
            public void onResponse(ResponseListWrapper<NodisturbPeriod> response, int i) {
                if (response.getCode() == 200) {
                    App.nodisturbPeriods.clear();
                    App.nodisturbPeriods.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Listeners are attached before the switches are set below, so each setChecked that
        // changes a switch runs its listener and updates the flags and list visibility.
        dateSwicth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDateOpen = isChecked;
            }
        });
        messageSwich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isMessageOpen = isChecked;

                // The quiet-time periods and their add row are shown only while message
                // do-not-disturb is on.
                if (isMessageOpen) {
                    rv.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.GONE);
                }
            }
        });
        quickSwich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isQuick = isChecked;
            }
        });

        // isMessageOpen still holds its initial value here, so this sets the starting visibility
        // before the stored settings are read; the message switch's listener shows the list if
        // setChecked below turns it on.
        if (isMessageOpen) {
            rv.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        }
        isDateOpen = setting.isNoDailyScheduleDisturb();
        isMessageOpen = setting.isNoMsgDisturb();
        isQuick = setting.isQuickInquiryFlag();
        // CompoundButton runs the listener only when the checked state actually changes, so a
        // switch already in the stored state keeps the flag set just above.
        dateSwicth.setChecked(isDateOpen);
        messageSwich.setChecked(isMessageOpen);
        quickSwich.setChecked(isQuick);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_normal_setting;
    }

    /**
     * Handles the three bound links: password and about open their screens, and exit runs the
     * logout sequence.
     */
    @OnClick({R.id.updatePassword, R.id.about_us, R.id.exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updatePassword:
                IntentUtil.startActivity(this, ChangePassActivity.class);
                break;
            case R.id.about_us:
                IntentUtil.startActivity(this, AboutActivity.class);
                break;
            case R.id.exit:
                // The session ends now, formatted as year-month-day hour:minute; the start comes
                // from the shared preference "startDate", empty when none is stored.
                String endDate = DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");

                String startDate = (String) SharedPreferencUtil.getValue("startDate", "");
                UserApi.onlineTime(startDate, endDate, new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        showDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("退出失败");
                    }

                    @Override
                    public void onResponse(ResponseWrapper<String> response, int i) {
                        // Chat logout, the token wipe and the return to login happen only after
                        // the time report returns 200. Any failure before that point keeps the
                        // user signed in, with a message.
                        if (response.getCode() == 200) {
                            // Stored tokens are deleted only after the chat logout succeeds; then
                            // every activity tracked by AppManager is closed and the login screen
                            // opened.
                            EMClient.getInstance().logout(true, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    GreenDaoManager.getInstance().getNewSession().getTokenDao().deleteAll();
                                    AppManager.getAppManager().finishAllActivity();
                                    IntentUtil.startActivity(mActivity, LoginActivity.class);
                                }

                                @Override
                                public void onError(int i, final String s) {
                                    // The chat error callback is not assumed to be on the UI
                                    // thread, so the toast is posted there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(s);
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    // Dismisses the progress dialog from onBefore; a chat logout started on
                    // success goes on after the dialog closes.
                    @Override
                    public void onAfter(int id) {
                        cancelDialog();
                    }
                });
                break;
        }
    }
}
