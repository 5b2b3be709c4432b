/*
 * Shows a weekly outpatient schedule as 14 slots, one per weekday and half-day, kept in a map
 * keyed by 2*day+period that the adapter shares by reference. Loading fetches the server list,
 * fills missing keys with empty defaults and then overlays the server entries. Tapping a slot
 * either opens a date-setting dialog that sets its status to 1, or resets it to 0. The title bar's
 * right button toggles edit mode, and leaving edit mode uploads the whole map. A separate dialog
 * edits the reservation announcement and copies it into the label and the cached user.
 */
package doctor.stone.activity;

import android.app.Dialog;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.adapter.ScheduleAdapter;
import doctor.stone.api.OrderApi;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Schedule;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.PointType;
import doctor.stone.dialog.DateSettingDialog;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.manager.UserManager;
import doctor.stone.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SchedulActivity extends BaseTitileActivity {
    /**
     * Index i/2 gives the weekday for map key i, so MONDAY covers keys 0-1 and SUNDAY keys 12-13.
     */
    private static final String[] weeks = {"MONDAY",
            "TUESDAY",
            "WEDNESDAY",
            "THURSDAY",
            "FRIDAY",
            "SATURDAY",
            "SUNDAY"};
    /**
     * Index i%2 gives the half-day for key i: even keys are BEFORE_NOON and odd keys AFTER_NOON.
     */
    private static final String[] periods = {"BEFORE_NOON",
            "AFTER_NOON"};
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.announcement)
    TextView announcement;
    /**
     * Flipped by the title-bar button and passed to the adapter; a change from true to false
     * triggers save.
     */
    private boolean isEdit = false;
    private Dialog dialog;//弹窗
    private TextView change;
    private EditText content;

    ScheduleAdapter adapter;
    /**
     * Keys run from 0 to 13. The adapter holds this same map instance, so writes here appear only
     * after notifyDataSetChanged.
     */
    Map<Integer, Schedule> map;
    @BindView(R.id.edit)
    ImageView edit;//修改公告

    @Override
    protected int getContentViewId() {
        return R.layout.activity_schedul;
    }

    @Override
    protected void initView() {
        // The light status-bar flag exists only from API 23, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        MIUISetStatusBarLightMode(getWindow(), true);
        FlymeSetStatusBarLightMode(getWindow(), true);
        //设置标题
        setBack();
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled first and the code then acts on the new state: entering edit
                // mode only relabels the button, while leaving it relabels the button and uploads
                // the map.
                isEdit = !isEdit;
                adapter.setEdit(isEdit);
                if (isEdit) {
                    setRightTxt("保存");
                } else {
                    setRightTxt("编辑");
                    save();
                }
            }
        }, "编辑");
        setTitle("门诊排班");
        map = new HashMap<>();
        announcement.setText(App.user.getReservationAnnouncement());
        initDialog();
    }

    //保存
    private void save() {
        // Only a 200 code shows the success toast and requests points for PointType.DKTMZYY; any
        // other code or an error tells the user the schedule was not saved.
        OrderApi.updateScheduleList(map, new APIResponseCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                if (response.getCode() == 200) {
                    showToast("保存成功");
                    UserManager.getInstance().userPointGet(PointType.DKTMZYY);
                } else {
                    showToast(response.getMessage());
                }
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
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    //弹窗公告
    private void initDialog() {
        // The dialog is built once here and reused; onViewClicked only shows it and refills its
        // text box.
        dialog = new Dialog(this, R.style.Mydialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_announcement, null);
        dialog.setContentView(view);
        change = (TextView) view.findViewById(R.id.change);
        content = (EditText) view.findViewById(R.id.content);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserApi.changeAnnouncement(content.getText().toString(), new APIResponseCallback<String>(String.class) {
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
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        // Only a 200 code closes the dialog and updates the label and the cached
                        // user. Any other code or an error leaves the dialog open and changes
                        // nothing.
                        if (response.getCode() == 200) {
                            showToast("修改成功");
                            dialog.dismiss();
                            announcement.setText(content.getText().toString());
                            App.user.setReservationAnnouncement(content.getText().toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }
        });
    }

    //初始化map(14) 标记为0
    private void initMap() {
        // Fills all 14 keys with count 0 and status 0. For example, i=5 gives weeks[2]=WEDNESDAY
        // and periods[1]=AFTER_NOON.
        for (int i = 0; i < 14; i++) {
            Schedule schedule = new Schedule();
            schedule.setWeekday(weeks[i / 2]);
            schedule.setPeriod(periods[i % 2]);
            schedule.setCount(0);
            schedule.setStatus(0);
            map.put(i, schedule);
        }
    }

    @Override
    protected void initData() {

        adapter = new ScheduleAdapter(this, map);
        // The two columns match the two half-days per weekday in the key layout.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.addItemDecoration(new DividerGridItemDecoration(this, R.color.app_color, 1));
        rv.setAdapter(adapter);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, final int position) {
                // Status 0 opens the dialog so the slot can be set. Any other status is switched
                // straight back to 0 without a dialog.
                final Schedule schedule = map.get(position);
                if (schedule.getStatus() == 0) {
                    final DateSettingDialog dialog = new DateSettingDialog(mActivity, map.get(position));
                    dialog.setOnClickListener(new DateSettingDialog.OnClickListener() {
                        @Override
                        public void OnOkClick(Schedule schedule) {

                            // This is the schedule the dialog returns, which shadows the outer
                            // variable; it is marked 1 and written back under the tapped key.
                            schedule.setStatus(1);
                            map.put(position, schedule);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {

                    schedule.setStatus(0);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // Runs after the adapter is attached, so the response can refresh it with
        // notifyDataSetChanged.
        getData();
    }

    private void getData() {

        OrderApi.getScheduleList(new APIResponseListCallback<Schedule>(Schedule.class) {
            @Override
            public void onResponse(ResponseListWrapper<Schedule> response, int id) {

                if (response.getCode() == 200) {
                    List<Schedule> list = new ArrayList<>();
                    list.addAll(response.getResult());
                    // With fewer than 14 server entries, the defaults fill the gaps before the
                    // overlay. A full list skips the defaults and relies on the server covering
                    // every key.
                    if (list.size() < 14) {
                        initMap();
                    }
                    getMap(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Turns each entry's weekday and period into a key and replaces what the map held there; a
     * later entry for the same slot overwrites an earlier one.
     */
    public void getMap(List<Schedule> list) {
        for (int i = 0; i < list.size(); i++) {
            // An unrecognized weekday leaves day at 0, so the entry lands on a MONDAY key.
            int day = 0;
            switch (list.get(i).getWeekday()) {
                case "MONDAY":
                    day = 0;
                    break;
                case "TUESDAY":
                    day = 1;
                    break;
                case "WEDNESDAY":
                    day = 2;
                    break;
                case "THURSDAY":
                    day = 3;
                    break;
                case "FRIDAY":
                    day = 4;
                    break;
                case "SATURDAY":
                    day = 5;
                    break;
                case "SUNDAY":
                    day = 6;
                    break;
            }
            // An unrecognized period likewise falls back to 0, the before-noon slot.
            int period = 0;
            switch (list.get(i).getPeriod()) {
                case "BEFORE_NOON":
                    period = 0;
                    break;
                case "AFTER_NOON":
                    period = 1;
                    break;
            }

            // For example, THURSDAY AFTER_NOON gives 3*2+1 = 7, the same key initMap built for
            // that slot.
            int position = day * 2 + period;
            map.put(position, list.get(i));
        }
    }

    @OnClick(R.id.edit)
    public void onViewClicked() {
        dialog.show();
        // Prefills the text box with the label currently shown, replacing any text left from an
        // earlier unsaved edit.
        content.setText(announcement.getText().toString());
    }
}
