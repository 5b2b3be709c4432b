/*
 * Lets the doctor create a schedule entry or edit an existing one, chosen by the "action" value in
 * the launch bundle. The title bar button checks title, content and time, then calls the create or
 * update API with the reminder time held in remindAt. The time picker writes the chosen text into
 * the time field and stores the same value in remindAt. On a 200 response the screen sets the
 * REFRESH result for the calling list screen and finishes.
 */
package doctor.stone.activity;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import doctor.stone.R;
import doctor.stone.api.DailyScheduleApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Daily;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.DateTimePickDialogUtil;
import doctor.stone.util.DateUtil;
import doctor.stone.util.StringUtil;

import okhttp3.Call;

public class AddDateActivity extends BaseTitileActivity {
    /**
     * ADD selects create mode; any other action value, UPDATE included, takes the edit path and
     * needs a "daily" entry in the bundle.
     */
    public static final int ADD = 0;
    public static final int UPDATE = 1;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.note)
    EditText note;
    private int action = 0;
    private Daily daily = null;
    /**
     * Reminder time as text in the format "yyyy年MM月dd日 HH:mm"; DateUtil.getRemindAt converts it
     * when the API is called.
     */
    private String remindAt;
    DateTimePickDialogUtil dialogUtil;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_date;
    }


    @Override
    protected void initView() {
        // Dark status bar icons: the platform flag on Android M and later, plus the MIUI and Flyme
        // helpers for those systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        MIUISetStatusBarLightMode(getWindow(), true);
        FlymeSetStatusBarLightMode(getWindow(), true);
        action = bundle.getInt("action");
        setBack();
        if (action == ADD) {
            setRightTxt(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are checked in the order title, content, time; only the first empty
                    // one is reported, and nothing is sent.
                    if (StringUtil.isNULL(name.getText().toString())) {
                        showToast("标题不能为空");
                        return;
                    } else if (StringUtil.isNULL(note.getText().toString())) {
                        showToast("内容不能为空");
                        return;
                    } else if (StringUtil.isNULL(time.getText().toString())) {
                        showToast("时间不能为空");
                        return;
                    } else {
                        save();
                    }
                }
            }, "保存");
            setTitle("添加医生日程");
            //初始化当前时间
            remindAt = DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy年MM月dd日 HH:mm");
        } else {
            // In edit mode the daily entry fills the title, time and content fields, so all three
            // checks pass until the user clears one.
            daily = (Daily) bundle.getSerializable("daily");
            setRightTxt(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isNULL(name.getText().toString())) {
                        showToast("标题不能为空");
                        return;
                    } else if (StringUtil.isNULL(note.getText().toString())) {
                        showToast("内容不能为空");
                        return;
                    } else if (StringUtil.isNULL(time.getText().toString())) {
                        showToast("时间不能为空");
                        return;
                    } else {
                        updata();
                    }
                }
            }, "更新");
            setTitle("编辑医生日程");
            name.setText(daily.getTitle());

            time.setText(DateUtil.getDate(daily.getRemindAt()) + " " + DateUtil.getTime(daily.getRemindAt()));
            note.setText(daily.getContent());
            //初始化为日程的提醒时间
            remindAt = DateUtil.longToDataWithFormat(DateUtil.getlongFromString(DateUtil.getDate(daily.getRemindAt()) + " " + DateUtil.getTime(daily.getRemindAt())), "yyyy年MM月dd日 HH:mm");
        }
    }

    private void updata() {
        // Sends the daily entry's id with the edited title, content and converted reminder time;
        // any non-200 code or network error shows the failure toast and keeps the screen open.
        DailyScheduleApi.updateDaily(daily.getId(), name.getText().toString(), note.getText().toString(), DateUtil.getRemindAt(remindAt),
                new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            showToast("修改成功");
                            // The REFRESH result tells the caller to reload its list before this
                            // screen closes.
                            AddDateActivity.this.setResult(DailyActivity.REFRESH);
                            AddDateActivity.this.finish();
                        } else {
                            showToast("修改失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("修改失败");
                    }
                }
        );
    }


    private void save() {
        // Creates a new entry with the same validated fields and the same success and failure
        // handling as updata.
        DailyScheduleApi.createDaily(name.getText().toString(), note.getText().toString(), DateUtil.getRemindAt(remindAt),
                new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            showToast("添加成功");
                            AddDateActivity.this.setResult(DailyActivity.REFRESH);
                            AddDateActivity.this.finish();
                        } else {
                            showToast("添加失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("添加失败");
                    }
                }
        );
    }


    @Override
    protected void initData() {

    }

    @OnClick(R.id.time)
    public void onClick() {
        // The dialog opens at the current remindAt, which is the current minute, the entry's time
        // or the last pick.
        dialogUtil = new DateTimePickDialogUtil(AddDateActivity.this, remindAt);
        dialogUtil.dateTimePicKDialog(time, new DateTimePickDialogUtil.OnClickListener() {
            @Override
            public void onOk(String dateTime) {
                // Keeps remindAt the same as the text the dialog puts into the time field, so the
                // value sent to the API matches what is shown.
                remindAt = dateTime;
            }
        });

    }
}
