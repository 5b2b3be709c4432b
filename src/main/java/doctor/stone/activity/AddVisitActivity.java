/*
 * Builds a new follow-up for one patient. The patient comes either from the starting bundle or
 * from PatientSelectActivity. The reminder date is chosen from fixed offsets or a custom date
 * dialog, and advice entries are picked from a server-loaded option list or typed as free text.
 * Chosen advice lives in adviceMap keyed by option id, and getProjectList copies its values into
 * advices, the list the adapter shows, so every map change must be followed by getProjectList and
 * a notify call. Saving joins the advice values and sends them with the patient id and reminder
 * date, closing with result 1 on a 200 response.
 */
package doctor.stone.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import doctor.stone.R;
import doctor.stone.adapter.MyAdapter;
import doctor.stone.api.FollowupApi;
import doctor.stone.api.SelectApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.baseadapter.ProjectListAdapter;
import doctor.stone.bean.OptionSetting;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.AddMessageDialog;
import doctor.stone.dialog.DownUpDialog;
import doctor.stone.dialog.SelectStringDialog;
import doctor.stone.dialog.SetDateDialog;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DateUtil;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddVisitActivity extends BaseTitileActivity {
    /**
     * Used as both request code and expected result code.
     */
    public static final int SELECT_PATIENT = 11;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.add_medicine_advice)
    ImageView addMedicineAdvice;
    @BindView(R.id.rv)
    RecyclerView rv;
    MyAdapter adapter;

    /**
     * Stays null until a patient arrives through the bundle or onActivityResult; saving refuses to
     * send a request while it is null.
     */
    Patient patient;

    /**
     * Reminder date string: yyyy-MM-dd for the initial value and the fixed choices, while a custom
     * pick stores whatever string the date dialog returns.
     */
    private String remindAt;

    /**
     * A new selection dialog is built on every date tap, while the custom date dialog below is
     * built once and reused.
     */
    private SelectStringDialog dateSelectDialog;
    private SetDateDialog setCustomDateDialog;

    DownUpDialog dialog;

    @Override
    protected void initView() {
        setBack();
        setTitle("新增随访");
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are concatenated with no separator, in the order of advices, which
                // follows the HashMap's key iteration rather than the order in which entries were
                // added.
                String advice = "";
                for (OptionSetting setting : advices) {
                    advice += setting.getValue();
                }
                // The patient check comes after the advice text is built, but no request goes out
                // without a patient.
                if (patient == null) {
                    showToast("请选择患者");
                    return;
                }
                // DateUtil converts the remindAt string into the value the follow-up API takes.
                FollowupApi.createFollowup(patient.getId(), advice, DateUtil.getRemindAtOfDay(remindAt), new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("添加失败");
                    }

                    @Override
                    public void onResponse(ResponseWrapper<String> wrapper, int id) {
                        // Only a 200 response gives feedback and closes the screen; other codes
                        // leave it open with no message.
                        if(wrapper.getCode() == 200){
                            showToast("添加成功");
                            // Result code 1 lets the caller tell that a follow-up was created.
                            setResult(1);
                            finish();
                        }
                    }
                });
            }
        }, "保存");

        // Any exception while reading the bundle or filling the fields is swallowed, so the screen
        // then starts without a patient or with partly filled fields.
        try {
            patient = (Patient) bundle.getSerializable("patient");
            if (patient != null) {
                name.setText(patient.getNickname());
                age.setText(patient.getAge() + "");
                // Any gender other than exactly "MALE" is shown as female.
                if (patient.getGender().equals("MALE")) {
                    sex.setText("男");
                } else {
                    sex.setText("女");
                }
            }
            name.setClickable(false);
        } catch (Exception e) {
        }
        // The default reminder is today, formatted as yyyy-MM-dd.
        remindAt = DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * advices is what the adapter displays, while adviceMap holds the chosen entries by option id,
     * so picking the same option twice keeps a single entry.
     */
    List<OptionSetting> advices;
    Map<Integer, OptionSetting> adviceMap;

    /**
     * Clearing first makes advices an exact copy of the map's values, with no duplicates and in
     * HashMap iteration order.
     */
    public void getProjectList() {
        advices.clear();
        for (int id : adviceMap.keySet()) {
            advices.add(adviceMap.get(id));
        }

    }

    /**
     * Options for the pick-list popup: the server's options plus a trailing custom entry.
     */
    List<OptionSetting> adviceList;

    /**
     * Counts custom advices entered so far and never decreases, so ids of deleted custom entries
     * are not handed out again.
     */
    private int customCount;

    @Override
    protected void initData() {
        advices = new ArrayList<>();
        adviceMap = new HashMap<>();
        adviceList = new ArrayList<>();
        getProjectList();
        adapter = new MyAdapter(this, advices);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View v, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddVisitActivity.this)
                        .setTitle("提示")
                        .setMessage("是否删除该条建议")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // remove(position) returns the removed item, whose id then drops
                                // the map entry, keeping list and map in step.
                                adviceMap.remove(advices.remove(position).getId());
                                adapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();

            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), R.color.divider));

        // The popup can be opened before this returns. Until then, or if the call fails or returns
        // another code, adviceList stays empty and has no custom entry.
        SelectApi.getSelect("patient_followup", new APIResponseListCallback<OptionSetting>(OptionSetting.class) {
            @Override
            public void onResponse(ResponseListWrapper<OptionSetting> wrapper, int id) {
                if (wrapper.getCode() == 200) {
                    adviceList.addAll(wrapper.getResult());
                    // Trailing entry with id -1 opens the custom advice input
                    OptionSetting setting = new OptionSetting();
                    setting.setValue("自定义");
                    setting.setId(-1);
                    adviceList.add(setting);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal SELECT_PATIENT, and data is read directly, so the picker must
        // return an intent carrying a "patient" extra.
        if (requestCode == SELECT_PATIENT && resultCode == SELECT_PATIENT) {
            patient = (Patient) data.getSerializableExtra("patient");
            name.setText(patient.getNickname());
            age.setText(patient.getAge() + "");
            if (patient.getGender().equals("MALE")) {
                sex.setText("男");
            } else {
                sex.setText("女");
            }
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_visit;
    }

    @OnClick({R.id.name, R.id.date, R.id.add_medicine_advice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name:
                // Uses SELECT_PATIENT as the request code, which onActivityResult also expects
                // back as the result code.
                startActivityForResult(new Intent(this, PatientSelectActivity.class), SELECT_PATIENT);
                break;
            case R.id.date:
                dateSelectDialog = new SelectStringDialog(this);
                dateSelectDialog.showDialog();
                final List<String> dateData = new ArrayList<>();
                dateData.add("2周后");
                dateData.add("1个月");
                dateData.add("3个月");
                dateData.add("6个月");
                dateData.add("自定义时间");
                dateSelectDialog.setData(dateData, new SelectStringDialog.MyItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Offsets are in days: position 0 gives 14, 1 gives 30, 2 gives 90 and 3
                        // gives 180; for example, "1个月" sets remindAt to the date 30 days from
                        // now. Position 4 returns early, so remindAt and the label stay unchanged
                        // until the custom dialog confirms.
                        int after = 0;
                        switch (position) {
                            case 0:
                                after = 14;
                                break;
                            case 1:
                                after = 30;
                                break;
                            case 2:
                                after = 90;
                                break;
                            case 3:
                                after = 180;
                                break;
                            case 4:
                                dateSelectDialog.cancel();
                                showCustomDateSelectDialog();
                                return;
                        }

                        remindAt = DateUtil.longToDataWithFormat(DateUtil.getDayLater(after), "yyyy-MM-dd");
                        date.setText(dateData.get(position));
                    }
                });
                break;
            case R.id.add_medicine_advice:
                // The layout is inflated with no parent. A tap on the cancel button or anywhere on
                // the content view dismisses the dialog.
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list_select, null);
                dialog = new DownUpDialog(this);
                dialog.setContentView(contentView);
                contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ListView listView = (ListView) contentView.findViewById(R.id.list);
                listView.setAdapter(new ProjectListAdapter(adviceList, this));
                dialog.show();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The entry with id -1 opens free-text input instead of being added
                        // itself; the list dialog closes either way.
                        if (adviceList.get(position).getId() == -1) {
                            buildEditDialog();
                            dialog.dismiss();
                        } else {
                            // Keying by option id means re-choosing an option replaces its entry
                            // rather than adding a duplicate.
                            adviceMap.put(adviceList.get(position).getId(), adviceList.get(position));
                            getProjectList();
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });
                break;
        }
    }

    private void buildEditDialog() {


        AddMessageDialog addMessageDialog = new AddMessageDialog(mActivity, new AddMessageDialog.CallBack() {
            @Override
            public void confirm(String msg) {
                OptionSetting setting = new OptionSetting();
                setting.setValue(msg);
                // The id counts the custom entries, e.g. -1 for the first and -3 for the third, so
                // each new custom id is lower than the last, even after a deletion.
                setting.setId(-1 - customCount++);
                adviceMap.put(setting.getId(), setting);
                getProjectList();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void cancel() {

            }
        });
        addMessageDialog.setTitle("请输入自定义消息                       ");
        addMessageDialog.show();

    }


    private void showCustomDateSelectDialog() {
        // Created on first use and reused on later opens, keeping the listener set here.
        if (setCustomDateDialog == null) {
            setCustomDateDialog = new SetDateDialog(this, false);
            setCustomDateDialog.initDate(new SetDateDialog.OnOkClickListener() {
                @Override
                public void onOk(String contentStr) {
                    // Stored exactly as the dialog returns it, unlike the fixed choices, which are
                    // formatted as yyyy-MM-dd above.
                    remindAt = contentStr;
                    date.setText(contentStr);
                }
            });
        }
        setCustomDateDialog.show();
    }

}
