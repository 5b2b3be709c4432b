/*
 * Shows a doctor's weekly clinic schedule as a two-column grid of fourteen morning and afternoon
 * slots, lets the user toggle or configure each slot, and lets the user edit an announcement text.
 * The central state is the map from slot index to Schedule, shared with ScheduleAdapter. getData
 * fills it from the server, cell taps change slot status or open DateSettingDialog, and save sends
 * the whole map back. initData reads doctor and map, so it depends on initView having run first.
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
import doctor.stone.bean.Doctor;
import doctor.stone.bean.Schedule;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.DateSettingDialog;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class AssistantUpdateSchedulActivity extends BaseTitileActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    ScheduleAdapter adapter;
    @BindView(R.id.announcement)
    TextView announcement;
    @BindView(R.id.edit)
    ImageView edit;

    /**
     * Flips on each press of the title's right button; pressing it while editing ends edit mode
     * and saves.
     */
    private boolean isEdit = false;
    private Doctor doctor;

    /**
     * Keys run 0 to 13 as weekday index times two plus period index, so key 5 is Wednesday
     * afternoon (2*2+1).
     */
    Map<Integer, Schedule> map;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_schedul;
    }

    /**
     * The array order defines the key layout built by initMap and matched by getMap's switch.
     */
    private static final String[] weeks = {"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};
    private static final String[] periods = {"BEFORE_NOON", "AFTER_NOON"};


    private Dialog dialog;

    private TextView change;
    private EditText content;


    @Override
    protected void initView() {
        // The launching intent must supply a serializable Doctor under "doctor"; initData and save
        // read its id.
        doctor = (Doctor) bundle.getSerializable("doctor");
        // Requests dark status bar icons through the platform flag from Android M, plus two
        // vendor-specific helpers for other systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        MIUISetStatusBarLightMode(getWindow(), true);
        FlymeSetStatusBarLightMode(getWindow(), true);
        setBack();
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode triggers save, so the request carries whatever the map holds
                // at that moment.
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

    /**
     * The progress dialog opens in onBefore and closes in onAfter, so it spans the request
     * whatever the outcome.
     */
    private void save() {
        // Sends every entry in map. A failed request tells the user the schedule was not saved.
        OrderApi.updateDoctorScheduleList(doctor.getId() + "", map, new APIResponseCallback<String>(String.class) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
            }

            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                if (response.getCode() == 200) {
                    showToast("保存成功");
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }
        });
    }

    /**
     * Builds the announcement dialog once; onViewClicked only refills its EditText and shows it
     * again.
     */
    private void initDialog() {
        dialog = new Dialog(this, R.style.Mydialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_announcement, null);
        dialog.setContentView(contentView);
        change = (TextView) contentView.findViewById(R.id.change);
        content = (EditText) contentView.findViewById(R.id.content);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a 200 response the same EditText text also updates the visible label and
                // App.user's cached announcement, so the screen and the cached user stay in step.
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

    /**
     * Creates fourteen empty slots with count and status 0. For example, i = 7 gives weeks[3]
     * THURSDAY and periods[1] AFTER_NOON at key 7.
     */
    private void initMap() {
        for (int i = 0; i < 7 * 2; i++) {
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
        // The adapter is created before any data arrives and reads from map, so later puts plus
        // notifyDataSetChanged are enough to refresh it.
        adapter = new ScheduleAdapter(this, map);
        // Two columns match the two periods, so each grid row holds one weekday.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.addItemDecoration(new DividerGridItemDecoration(this, R.color.app_color, 1));
        rv.setAdapter(adapter);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int pos) {

                final Schedule schedule = map.get(pos);
                // Status 0 opens the setting dialog for that slot; any other status is reset to 0
                // directly without a dialog.
                if (schedule.getStatus() == 0) {
                    final DateSettingDialog dialog = new DateSettingDialog(mActivity, map.get(pos));
                    dialog.setOnClickListener(new DateSettingDialog.OnClickListener() {
                        @Override
                        public void OnOkClick(Schedule schedule) {
                            schedule.setStatus(1);
                            map.put(pos, schedule);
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

        getData(doctor.getId() + "");
    }

    private void getData(String id) {
        OrderApi.getDoctorScheduleList(id, new APIResponseListCallback<Schedule>(Schedule.class) {
            @Override
            public void onResponse(ResponseListWrapper<Schedule> response, int id) {
                if (response.getCode() == 200) {
                    List<Schedule> list = new ArrayList<Schedule>();
                    list.addAll(response.getResult());
                    // A full list of 14 overwrites every key, so default slots are only built when
                    // the server returns fewer entries.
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
     * Puts each Schedule at its slot key, replacing what was there. An unknown weekday keeps key
     * 0, and an unknown period counts as morning. For example, FRIDAY with AFTER_NOON gives 4*2+1
     * = 9. If two entries share a slot, the later one in the list wins.
     */
    public void getMap(List<Schedule> list) {
        for (int i = 0; i < list.size(); i++) {
            int key = 0;
            switch (list.get(i).getWeekday()) {
                case "MONDAY":
                    key = 0;
                    break;
                case "TUESDAY":
                    key = 1;
                    break;
                case "WEDNESDAY":
                    key = 2;
                    break;
                case "THURSDAY":
                    key = 3;
                    break;
                case "FRIDAY":
                    key = 4;
                    break;
                case "SATURDAY":
                    key = 5;
                    break;
                case "SUNDAY":
                    key = 6;
                    break;
                default:
                    break;
            }
            switch (list.get(i).getPeriod()) {
                case "BEFORE_NOON":
                    key = key * 2;
                    break;
                case "AFTER_NOON":
                    key = key * 2 + 1;
                    break;
                default:
                    key = key * 2;
                    break;
            }
            map.put(key, list.get(i));
        }
    }


    /**
     * Shows the dialog and preloads it with the label's current text, so the edit starts from what
     * is displayed.
     */
    @OnClick(R.id.edit)
    public void onViewClicked() {
        dialog.show();
        content.setText(announcement.getText().toString());
    }
}
