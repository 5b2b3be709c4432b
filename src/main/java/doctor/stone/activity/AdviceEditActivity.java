/*
 * Screen for composing a consultation advice in one of three modes chosen by the launch type:
 * updating an existing advice, sending one to a patient, or creating a new one. On start it sets
 * up three editable lists (medicines, diet and follow-up items). It can fill them and the text
 * fields from a passed Advice. It also fetches four option catalogues from the server, and these
 * feed the add pickers. Chosen entries live in the medicines, diets and projects lists, which back
 * their RecyclerView adapters, and bottom sheets edit or delete them in place. The send button
 * reads the form, checks the title and that a follow-up date and follow-up items come together,
 * copies everything into an AdviceBase or the Advice, calls the send, create or update API, and
 * sets a result and closes on success.
 */
package doctor.stone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import doctor.stone.R;
import doctor.stone.adapter.DietAdapter;
import doctor.stone.adapter.MedicineAdapter;
import doctor.stone.adapter.ProjectAdapter;
import doctor.stone.api.SelectApi;
import doctor.stone.api.TreatmentAdviceApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.baseadapter.DietListAdapter;
import doctor.stone.baseadapter.MedicineListAdapter;
import doctor.stone.baseadapter.OperationListAdapter;
import doctor.stone.baseadapter.ProjectListAdapter;
import doctor.stone.bean.Advice;
import doctor.stone.bean.AdviceBase;
import doctor.stone.bean.OptionSetting;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.constant.PointType;
import doctor.stone.dialog.DownUpDialog;
import doctor.stone.dialog.SelectStringDialog;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.manager.UserManager;
import doctor.stone.util.DateUtil;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.StringUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 编辑、发送、创建咨询建议
 */
public class AdviceEditActivity extends BaseTitileActivity {

    /**
     * Launch modes stored in type; the same value later decides which API the send button calls.
     * UPDATA writes the form into the passed Advice, while SEND and ADD write it into a fresh
     * AdviceBase. ADD also doubles as the result code on every success path, including SEND and
     * UPDATA.
     */
    public static final int  UPDATA = 0;
    public static final int  SEND = 1;
    public static final int  ADD = 2;
    @BindView(R.id.select_date)
    TextView selectDate;

    @BindView(R.id.select_operation)
    TextView selectOperation;
    @BindView(R.id.add_medicine_advice)
    ImageView addMedicineAdvice;
    @BindView(R.id.rv_medicine_advice)
    RecyclerView rvMedicineAdvice;
    @BindView(R.id.medicine_tip)
    TextView medicineTip;
    @BindView(R.id.add_diet_advice)
    ImageView addDietAdvice;
    @BindView(R.id.rv_diet_advice)
    RecyclerView rvDietAdvice;
    @BindView(R.id.diet_tip)
    TextView dietTip;
    @BindView(R.id.add_project_advice)
    ImageView addProjectAdvice;
    @BindView(R.id.rv_project_advice)
    RecyclerView rvProjectAdvice;
    @BindView(R.id.project_tip)
    TextView projectTip;
    @BindView(R.id.parent)
    LinearLayout parent;

    /**
     * Entries currently chosen for this advice. Each list is the backing data of its adapter, so
     * it is changed in place and followed by notifyDataSetChanged instead of being replaced.
     */
    private List<OptionSetting> medicines;
    private List<OptionSetting> diets;
    private List<OptionSetting> projects;

    /**
     * Option catalogues filled by initDataList. They start empty and fill asynchronously, so a
     * picker opened before its response arrives shows an empty list.
     */
    private List<OptionSetting> dietList;
    private List<OptionSetting> medicineList;
    private List<OptionSetting> operations;
    private List<OptionSetting> projectList;

    private MedicineAdapter medicineAdapter;
    private DietAdapter dietAdapter;
    private ProjectAdapter projectAdapter;

    /**
     * Most recently opened bottom sheet. Every tap that opens a sheet overwrites it, and inner
     * listeners read the field when clicked, so they dismiss whichever sheet was opened last.
     * editDialog plays the same role for the edit sheets.
     */
    DownUpDialog dialog;
    DownUpDialog editDialog;

    @BindView(R.id.title_name)
    EditText titleName;

    @BindView(R.id.result)
    EditText result;
    /**
     * Follow-up date as yyyy-MM-dd text. An empty value means no date was chosen, and the
     * follow-up checks in send, updata and save rely on that.
     */
    private String remindAt= "";

    /**
     * Read once in initView from the launch bundle and used to pick the send button's action.
     */
    int type;
    Advice advice;

    /**
     * Created only for SEND and ADD; in UPDATA it stays null and the advice field is edited
     * instead.
     */
    AdviceBase adviceBase;
    /**
     * Read from the bundle only in SEND mode, where it selects the receiving patient and their
     * chat account.
     */
    int patientId;
    @BindView(R.id.health_advice)
    EditText healthAdvice;
    @BindView(R.id.send)
    TextView send;
    SelectStringDialog dateSelectDialog;

    /**
     * Always puts patientId and advice into the bundle, even a null advice, and starts without a
     * request code, so the setResult calls made later reach no caller.
     */
    public static void show(Activity activity, int type, int patientId, Advice advice) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("advice", advice);
        bundle.putInt("patientId", patientId);
        activity.startActivity(new Intent(activity, AdviceEditActivity.class).putExtra("bundle",bundle));
    }

    /**
     * Leaves out patientId when it is not positive and advice when it is null, so initView reads 0
     * or null for them. Request code 1 is the one the caller gets back with the ADD result code.
     */
    public static void showForResult(Activity activity,int type, int patientId,Advice advice) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (patientId > 0 ) {
            bundle.putInt("patientId", patientId);
        }
        if (advice != null) {
            bundle.putSerializable("advice", advice);
        }
        activity.startActivityForResult(new Intent(activity, AdviceEditActivity.class).putExtra("bundle",bundle),1);
    }

    /**
     * Launch with neither patient nor advice, for example showForResult(activity, ADD) to create a
     * new template.
     */
    public static void showForResult(Activity activity, int type) {
        showForResult(activity,type,0,null);
    }





    @Override
    protected void initView() {
        // A missing type reads as 0, which is UPDATA, and that mode goes on to initContent, which
        // needs a non-null advice.
        type = bundle.getInt("type");
        setBack();
        // The three list setups must run before initContent, because initContent adds into the
        // lists and notifies the adapters created here.
        initMedicine();
        initDiet();
        initProject();
        switch (type) {
            case UPDATA:
                advice = (Advice) bundle.getSerializable("advice");
                send.setText("保存");
               setTitle("更新咨询建议模板");
               initContent();

                break;

            case SEND:
                // SEND prefills the form from the passed advice but collects the form into a new
                // AdviceBase, so the passed object is not modified.
                advice = (Advice) bundle.getSerializable("advice");
                patientId = bundle.getInt("patientId");
                adviceBase = new AdviceBase();
                send.setText("发送");
                setTitle("发送咨询建议模板");
                initContent();


                break;

            case ADD:
                // ADD leaves every field empty and keeps advice null.
                adviceBase = new AdviceBase();
                send.setText("保存");
                setTitle("创建咨询建议模板");
                break;
        }
    }

    /**
     * 随访项目设置
     */
    private void initProject() {
        // Follow-up items can only be deleted from their option sheet; pop_edit_select1 wires only
        // delete and cancel, unlike the edit-capable sheet used for diet and medicine.
        projects = new ArrayList<>();
        projectAdapter = new ProjectAdapter(mActivity, projects);
        projectAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                View optionSheet = LayoutInflater.from(mActivity).inflate(R.layout.pop_edit_select1, null);
                dialog = new DownUpDialog(mActivity);
                dialog.setContentView(optionSheet);
                optionSheet.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is by object, so the first element equal to the tapped one is
                        // removed; if the same object was added twice, the first occurrence goes
                        // even when the later one was tapped.
                        projects.remove(projects.get(position));
                        projectAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        showProjectTip();

                    }
                });
                optionSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        rvProjectAdvice.setAdapter(projectAdapter);
        // The list itself is never allowed to scroll vertically; the diet and medicine lists use
        // the same layout manager setup.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvProjectAdvice.setLayoutManager(layoutManager);
        // Divider one dp thick, converted to pixels for this device, drawn in the app background
        // colour; the other two lists use the same divider.
        rvProjectAdvice.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mActivity, 1), R.color.app_bg_color));
        showProjectTip();
    }

    /**
     * 饮食设置
     */
    private void initDiet() {
        diets = new ArrayList<>();
        dietAdapter = new DietAdapter(mActivity, diets);
        dietAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, final int position) {
                // Diet entries get the full sheet with edit, delete and cancel, built fresh on
                // every tap and stored in the shared dialog field.
                View optionSheet = LayoutInflater.from(mActivity).inflate(R.layout.pop_edit_select, null);
                dialog = new DownUpDialog(mActivity);
                dialog.setContentView(optionSheet);
                optionSheet.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit sheet is prefilled with the entry's current text and writes
                        // back to the same object on save; closing it without saving leaves the
                        // entry unchanged.
                        View editSheet = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit, null);
                        editDialog = new DownUpDialog(mActivity);
                        editDialog.setContentView(editSheet);


                        EditText edit = (EditText) editSheet.findViewById(R.id.edit);
                        edit.setText(diets.get(position).getValue());
                        editSheet.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes straight into the OptionSetting at that position; when
                                // that object came from dietList, the catalogue entry now carries
                                // the new text too.
                                diets.get(position).setValue(edit.getText().toString());
                                dietAdapter.notifyDataSetChanged();
                                editDialog.dismiss();


                            }
                        });

                        // The option sheet closes before the edit sheet opens, so only one sheet
                        // is visible at a time.
                        dialog.dismiss();
                        editDialog.show();

                    }
                });
                optionSheet.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        diets.remove(diets.get(position));
                        dietAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        showDietTip();

                    }
                });
                optionSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        rvDietAdvice.setAdapter(dietAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDietAdvice.setLayoutManager(layoutManager);
        rvDietAdvice.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mActivity, 1), R.color.app_bg_color));
        showDietTip();
    }

    /**
     * 药物设置
     */
    private void initMedicine() {
        medicines = new ArrayList<>();
        medicineAdapter = new MedicineAdapter(mActivity, medicines);
        medicineAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, final int position) {
                View optionSheet = LayoutInflater.from(mActivity).inflate(R.layout.pop_edit_select, null);
                dialog = new DownUpDialog(mActivity);
                dialog.setContentView(optionSheet);
                optionSheet.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared medicine editor is used here; it also dismisses the option
                        // sheet through the dialog field.
                        showMedicineEditDialog(medicines.get(position));



                    }
                });
                optionSheet.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same removal by object as for follow-up items, followed by a refresh and
                        // the empty-hint update.
                        medicines.remove(medicines.get(position));
                        medicineAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        showMedicineTip();

                    }
                });
                optionSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        rvMedicineAdvice.setAdapter(medicineAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMedicineAdvice.setLayoutManager(layoutManager);
        rvMedicineAdvice.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mActivity, 1), R.color.app_bg_color));
        showMedicineTip();
    }

    /**
     * Opens the medicine editor for one entry: the name as title, the amount in a minus/plus
     * stepper, and free text. Nothing is written to optionSetting until save, so closing the sheet
     * otherwise keeps the old values. It needs getData() to be non-null and dialog to have been
     * created, since it ends by dismissing dialog.
     */
    private void showMedicineEditDialog(final OptionSetting optionSetting) {
        View editSheet = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_medicine, null);
        editDialog = new DownUpDialog(mActivity);
        editDialog.setContentView(editSheet);
        final EditText edit = (EditText) editSheet.findViewById(R.id.edit);
        TextView title = (TextView) editSheet.findViewById(R.id.title);
        ImageView subButton = (ImageView) editSheet.findViewById(R.id.sub);
        final TextView num = (TextView) editSheet.findViewById(R.id.num);
        ImageView addButton = (ImageView) editSheet.findViewById(R.id.add);
        title.setText(optionSetting.getData().getName());
        num.setText(optionSetting.getData().getCount()+"");
        edit.setText(optionSetting.getValue());
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count lives only in the label text and is parsed back on every tap. Minus
                // stops at 1, so from 2 one tap gives 1 and further taps do nothing.
                int c = Integer.parseInt(num.getText().toString());
                if (c <= 1) {
                    return;
                } else {
                    c--;
                    num.setText(c+"");
                }


            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound; each tap adds one to the shown number.
                int c = Integer.parseInt(num.getText().toString());
                c++;
                num.setText(c+"");

            }
        });
        editSheet.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text and amount go into the entry object itself and the adapter is refreshed.
                // The entry may be the same object held in medicineList, so the catalogue copy
                // changes with it.
                optionSetting.setValue(edit.getText().toString());
                optionSetting.getData().setCount(Integer.parseInt(num.getText().toString()));

                medicineAdapter.notifyDataSetChanged();
                editDialog.dismiss();


            }
        });

        // Closes the sheet that led here: the medicine option sheet, or the picker that was
        // already dismissed before this call.
        dialog.dismiss();
        editDialog.show();
    }

    /**
     * Copies the passed advice into the form and the three lists. It requires advice and its
     * medicine, diet and follow-up lists to be non-null.
     */
    private void initContent() {
        titleName.setText(advice.getTitle());
        result.setText(advice.getDiagnosisConclusion());
        selectOperation.setText(advice.getSurgery());
        healthAdvice.setText(advice.getNote());
        //药物
        for (int i = 0; i < advice.getMedicine().size(); i++) {
            AdviceBase.MedicineBean medicineBean = advice.getMedicine().get(i);
            // Each stored medicine is rebuilt as an OptionSetting with a DataBean. The label
            // becomes both the option label and the data name, so the send paths that read either
            // one get the same name back.
            OptionSetting medicine = new OptionSetting();
            medicine.setValue(medicineBean.getValue());
            medicine.setLabel(medicineBean.getLabel());
            OptionSetting.DataBean dataBean = new OptionSetting.DataBean();
            dataBean.setId(medicineBean.getId());
            dataBean.setCount(medicineBean.getAmount());
            dataBean.setName(medicineBean.getLabel());
            dataBean.setUnit(medicineBean.getUnit());

            medicine.setData(dataBean);
            this.medicines.add(medicine);
        }
        medicineAdapter.notifyDataSetChanged();
        showMedicineTip();

        //饮食
        for (int i = 0; i < advice.getDiet().size(); i++) {
            AdviceBase.DietBean dietBean = advice.getDiet().get(i);
            // Diet entries need only label and value; no DataBean is attached.
            OptionSetting diet = new OptionSetting();
            diet.setValue(dietBean.getValue());
            diet.setLabel(dietBean.getLabel());
            this.diets.add(diet);
        }
        dietAdapter.notifyDataSetChanged();
        showDietTip();

        //项目
        if (advice.getFollowup().size() > 0) {
            remindAt = advice.getFollowup().get(0).getDate();
            // The stored date text is shown as it is, whereas picking from the date dialog shows a
            // relative label such as 1个月.
            selectDate.setText(advice.getFollowup().get(0).getDate());
            for (int i = 0; i < advice.getFollowup().get(0).getItems().size(); i++) {
                String s = advice.getFollowup().get(0).getItems().get(i);
                OptionSetting optionSetting = new OptionSetting();
                optionSetting.setValue(s);
                optionSetting.setLabel(s);
                this.projects.add(optionSetting);
            }
        }
        projectAdapter.notifyDataSetChanged();
        showProjectTip();
    }

    @Override
    protected void initData() {
        // The catalogues are loaded after initView has built the screen.
        initDataList();
    }

    /**
     * The hint shows only while the list is empty. It is called after every add, remove or prefill
     * of the list.
     */
    public void showMedicineTip() {
        if (medicines.size() > 0) {
            medicineTip.setVisibility(View.GONE);
        } else {
            medicineTip.setVisibility(View.VISIBLE);
        }
    }

    public void showDietTip() {
        if (diets.size() > 0) {
            dietTip.setVisibility(View.GONE);
        } else {
            dietTip.setVisibility(View.VISIBLE);
        }
    }

    public void showProjectTip() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advice_edit;
    }

    /**
     * Four independent requests whose responses may arrive in any order. A non-200 code leaves
     * that catalogue empty, and no error handler is overridden here.
     */
    private void initDataList() {
        dietList= new ArrayList<>();
        medicineList= new ArrayList<>();
        operations= new ArrayList<>();
        projectList= new ArrayList<>();
        SelectApi.getSelect("diet ", new APIResponseListCallback<OptionSetting>(OptionSetting.class) {
            @Override
            public void onResponse(ResponseListWrapper<OptionSetting> response, int id) {
                if (response.getCode() == 200) {
                    dietList.addAll(response.getResult());
                }

            }
        });
        SelectApi.getSelect("medicine_advice", new APIResponseListCallback<OptionSetting>(OptionSetting.class) {
            @Override
            public void onResponse(ResponseListWrapper<OptionSetting> response, int id) {
                if (response.getCode() == 200) {
                    for(OptionSetting optionSetting :response.getResult()){
                        // Every catalogue medicine starts with an amount of 1, so the first editor
                        // opened for it shows 1. This needs each result to carry a non-null data
                        // bean.
                        optionSetting.getData().setCount(1);
                        medicineList.add(optionSetting);
                    }

                }
            }
        });
        SelectApi.getSelect("surgery", new APIResponseListCallback<OptionSetting>(OptionSetting.class) {
            @Override
            public void onResponse(ResponseListWrapper<OptionSetting> response, int id) {
                if (response.getCode() == 200) {
                    operations.addAll(response.getResult());
                }

            }
        });
        SelectApi.getSelect("treatment_followup", new APIResponseListCallback<OptionSetting>(OptionSetting.class) {
            @Override
            public void onResponse(ResponseListWrapper<OptionSetting> response, int id) {
                if (response.getCode() == 200) {
                    projectList.addAll(response.getResult());
                }

            }
        });
    }

    /**
     * One handler serves all six views; the case is chosen by the tapped view's id.
     */
    @OnClick({R.id.select_operation, R.id.add_medicine_advice, R.id.add_diet_advice, R.id.add_project_advice, R.id.select_date,R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_operation:
                View operationSheet = LayoutInflater.from(mActivity).inflate(R.layout.pop_list_select, null);
                dialog = new DownUpDialog(mActivity);
                dialog.setContentView(operationSheet);

                operationSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // A tap on the sheet's root that no child consumes also dismisses it; the three
                // pickers below do the same.
                operationSheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ListView listView = (ListView) operationSheet.findViewById(R.id.list);
                listView.setAdapter(new OperationListAdapter(operations,mActivity));
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the chosen value text is kept on the field. The surgery is not
                        // added to any list, and send and save read it back from this TextView.
                        selectOperation.setText(operations.get(position).getValue());
                        dialog.dismiss();
                    }
                });
                break;


            case R.id.add_medicine_advice:
                View medicineSheet = LayoutInflater.from(mActivity).inflate(R.layout.pop_list_select, null);
                dialog = new DownUpDialog(mActivity);
                dialog.setContentView(medicineSheet);

                medicineSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                medicineSheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                 // The ListView variable declared in the first case is reused, since all cases
                 // share one switch scope.
                 listView = (ListView) medicineSheet.findViewById(R.id.list);
                listView.setAdapter(new MedicineListAdapter(medicineList,mActivity));
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The picker closes first, then the editor opens for the catalogue object.
                        // The entry is added right away, so it stays in the list even if the
                        // editor is closed without saving.
                        dialog.dismiss();
                        showMedicineEditDialog(medicineList.get(position));
                        // The catalogue object itself is added, so medicines and medicineList
                        // share it. Picking the same entry twice adds the same object twice, and
                        // edits to one show in both places.
                        medicines.add(medicineList.get(position));
                        showMedicineTip();
                        medicineAdapter.notifyDataSetChanged();



                    }
                });
                break;
            case R.id.add_diet_advice:
                View dietSheet = LayoutInflater.from(mActivity).inflate(R.layout.pop_list_select, null);
                dialog = new DownUpDialog(mActivity);
                dialog.setContentView(dietSheet);

                dietSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dietSheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                listView = (ListView) dietSheet.findViewById(R.id.list);
                listView.setAdapter(new DietListAdapter(dietList,mActivity));
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same sharing as for medicines: the dietList object is added, and later
                        // edits to it also change the catalogue entry.
                        diets.add(dietList.get(position));
                        showDietTip();
                        dietAdapter.notifyDataSetChanged();
                        dialog.dismiss();

                    }
                });
                break;
            case R.id.add_project_advice:
                View projectSheet = LayoutInflater.from(mActivity).inflate(R.layout.pop_list_select, null);
                dialog = new DownUpDialog(mActivity);
                dialog.setContentView(projectSheet);

                projectSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                projectSheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                listView = (ListView) projectSheet.findViewById(R.id.list);
                listView.setAdapter(new ProjectListAdapter(projectList,mActivity));
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Follow-up items are added the same way from projectList. Only their
                        // value is used when the advice is sent.
                        projects.add(projectList.get(position));
                        showProjectTip();
                        projectAdapter.notifyDataSetChanged();
                        dialog.dismiss();

                    }
                });
                break;
            case R.id.select_date:
                // The dialog is shown before its data is set. The four labels map to fixed day
                // counts in the listener below.
                dateSelectDialog = new SelectStringDialog(this);
                dateSelectDialog.showDialog();
                final List<String> dateList = new ArrayList<>();
                dateList.add("2周后");
                dateList.add("1个月");
                dateList.add("3个月");
                dateList.add("6个月");
                dateSelectDialog.setData(dateList, new SelectStringDialog.MyItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Position maps to days: 0 to 14, 1 to 30, 2 to 90 and 3 to 180. Any other
                        // position keeps 0, which gives today's date.
                        int days = 0;
                        switch (position) {
                            case 0:
                                days = 14;
                                break;
                            case 1:
                                days = 30;
                                break;
                            case 2:
                                days = 90;
                                break;
                            case 3:
                                days = 180;
                                break;
                        }
                        // The date is counted from the moment of picking. For example, choosing
                        // the second label sets remindAt to the date 30 days from now in
                        // yyyy-MM-dd form, while the field shows the label text.
                        remindAt = DateUtil.longToDataWithFormat(DateUtil.getDayLater(days),"yyyy-MM-dd");

                        selectDate.setText(dateList.get(position));

                    }
                });
                break;
                case R.id.send:
                    // The action follows the launch mode: SEND posts to the patient, ADD creates a
                    // template, and UPDATA saves the passed advice.
                    switch (type) {
                        case SEND:
                            send();
                            break;
                        case ADD:
                            save();
                            break;
                        case UPDATA:
                            updata();
                            break;
                    }

                break;
        }
    }

    /**
     * Builds a fresh AdviceBase from the form and posts it to the patient. An empty title stops
     * the send before anything else is read.
     */
    private void send() {
        String title = titleName.getText().toString();
        if (StringUtil.isNULL(title)) {
            showToast("标题不能为空");
            return;
        }
        adviceBase.setTitle(title);
        adviceBase.setDiagnosisConclusion(result.getText().toString());
        adviceBase.setNote(healthAdvice.getText().toString());
        // The surgery is whatever text selectOperation currently shows: a picked value, the
        // prefilled one, or the view's text as it stands.
        adviceBase.setSurgery(selectOperation.getText().toString());
        //药物
        List<AdviceBase.MedicineBean> medicineBeans = new ArrayList<>();
        for (OptionSetting option : medicines) {
            // Here the medicine name comes from the option label, which for catalogue entries is
            // the catalogue's label.
            medicineBeans.add(new AdviceBase.MedicineBean(option.getData().getId(), option.getLabel(),
                    option.getValue(), option.getData().getCount(), option.getData().getUnit()));
        }
        adviceBase.setMedicine(medicineBeans);

        //饮食
        List<AdviceBase.DietBean> dietBeans = new ArrayList<>();
        for (OptionSetting option : diets) {
            dietBeans.add(new AdviceBase.DietBean(option.getLabel(), option.getValue()));
        }
        adviceBase.setDiet(dietBeans);
        //随访
        List<AdviceBase.FollowupBean> followupBeans = new ArrayList<>();

        // A follow-up date without items is rejected here. Items without a date are rejected
        // inside the block below, which only runs when projects is not empty and builds one entry
        // holding all the items. With neither a date nor items, the follow-up list goes out empty.
        if (!StringUtil.isNULL(remindAt) && projects.size() == 0) {
            showToast("尚未选择检查项目");
            return;
        } else {
            if (projects.size() > 0) {
                if (StringUtil.isNULL(remindAt)) {
                    showToast("尚未选择随访时间");
                    return;
                }
                List<String> items = new ArrayList<>();
                for (int i = 0; i < projects.size(); i++) {
                    items.add(projects.get(i).getValue());
                }
                AdviceBase.FollowupBean bean = new AdviceBase.FollowupBean(remindAt, items);
                followupBeans.add(bean);
            }
        }
        adviceBase.setFollowup(followupBeans);

        // Unlike updata and save, no progress dialog is shown while this request runs.
        TreatmentAdviceApi.sendAdvice(patientId, adviceBase, new APIResponseCallback<Advice>(Advice.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("发送失败");
            }

            @Override
            public void onResponse(ResponseWrapper<Advice> response, int id) {
                if (response.getCode() == 200) {
                    // On success a text message is sent to the patient's chat account. It carries
                    // the title, the type "advice" and the new record's id as attributes.
                    EMMessage msg = EMMessage.createTxtSendMessage("咨询建议", UrlContact.getEMUserId(patientId));
                    msg.setAttribute("title", adviceBase.getTitle());
                    msg.setAttribute("type", "advice");
                    msg.setAttribute("id", response.getResult().getId());
                    EMClient.getInstance().chatManager().sendMessage(msg);
                    // The caller gets the ADD code with no data. Points are then requested for the
                    // new id, the conversation list is told to refresh by broadcast, and the
                    // screen closes.
                    setResult(ADD);
                    showToast("发送成功");
                    UserManager.getInstance().userPointGet(PointType.DFQZXJY,response.getResult().getId());
                    mActivity.sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
                    finish();

                } else {
                    showToast("发送失败");
                }
            }
        });




    }

    /**
     * Writes the form back into the passed advice object and sends it to the update API. An empty
     * title stops the update first.
     */
    private void updata() {
        String title = titleName.getText().toString();
        if (StringUtil.isNULL(title)) {
            showToast("标题不能为空");
            return;
        }
        advice.setTitle(title);
        advice.setDiagnosisConclusion(result.getText().toString());
        advice.setNote(healthAdvice.getText().toString());
        advice.setSurgery(selectOperation.getText().toString());
        //药物
        List<AdviceBase.MedicineBean> medicineBeans = new ArrayList<>();
        for (OptionSetting option : medicines) {
            // Here the medicine name comes from the data bean's name; for entries loaded by
            // initContent this equals the label.
            medicineBeans.add(new AdviceBase.MedicineBean(option.getData().getId(), option.getData().getName(),
                    option.getValue(), option.getData().getCount(), option.getData().getUnit()));
        }
        advice.setMedicine(medicineBeans);

        //饮食
        List<AdviceBase.DietBean> dietBeans = new ArrayList<>();
        for (OptionSetting option : diets) {
            dietBeans.add(new AdviceBase.DietBean(option.getLabel(), option.getValue()));
        }
        advice.setDiet(dietBeans);
        //随访
        List<AdviceBase.FollowupBean> followupBeans = new ArrayList<>();

        // The date-and-items pairing is checked the same way as in send. A date without items or
        // items without a date aborts the update with a toast.
        if (!StringUtil.isNULL(remindAt) && projects.size() == 0) {
            showToast("尚未选择检查项目");
            return;
        } else {
            if (projects.size() > 0) {
                if (StringUtil.isNULL(remindAt)) {
                    showToast("尚未选择随访时间");
                    return;
                }
                List<String> items = new ArrayList<>();
                for (int i = 0; i < projects.size(); i++) {
                    items.add(projects.get(i).getValue());
                }
                AdviceBase.FollowupBean bean = new AdviceBase.FollowupBean(remindAt, items);
                followupBeans.add(bean);
            }
        }
        advice.setFollowup(followupBeans);

        // A progress dialog is shown in onBefore and hidden in onAfter.
        TreatmentAdviceApi.upDateAdvice(advice, new APIResponseCallback<Advice>(Advice.class) {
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
                showToast("更新失败");
            }

            @Override
            public void onResponse(ResponseWrapper<Advice> response, int id) {
                if (response.getCode() != 200) {
                    showToast("更新失败");
                    return;
                }

                showToast("更新成功");
                // This local advice holds the server's copy and hides the field of the same name.
                Advice advice = response.getResult();
                if (advice != null) {
                    // The caller gets advice_id when the server returned the record, and otherwise
                    // only the ADD result code.
                    Intent intent = new Intent();
                    intent.putExtra("advice_id", advice.getId());
                    setResult(ADD, intent);
                } else {
                    setResult(ADD);
                }



                finish();
            }

        });


    }

    /**
     * Creates a new template from the form. Unlike send and updata, it runs the follow-up checks
     * before building the diet list.
     */
    private void save() {
        String title = titleName.getText().toString();
        if (StringUtil.isNULL(title)) {
            showToast("标题不能为空");
            return;
        }
        adviceBase.setTitle(title);
        adviceBase.setDiagnosisConclusion(result.getText().toString());
        adviceBase.setNote(healthAdvice.getText().toString());
        adviceBase.setSurgery(selectOperation.getText().toString());
        //药物
        List<AdviceBase.MedicineBean> medicineBeans = new ArrayList<>();
        for (OptionSetting option : medicines) {
            medicineBeans.add(new AdviceBase.MedicineBean(option.getData().getId(), option.getLabel(),
                    option.getValue(), option.getData().getCount(), option.getData().getUnit()));
        }
        adviceBase.setMedicine(medicineBeans);

        //饮食
        List<AdviceBase.DietBean> dietBeans = new ArrayList<>();
        // Both mismatches are rejected before anything is built. For example, a chosen date with
        // no items shows the toast and nothing is sent; with neither a date nor items, creation
        // goes ahead with an empty follow-up list.
        if (!StringUtil.isNULL(remindAt) && projects.size() == 0) {
            showToast("尚未选择检查项目");
            return;
        } else if (StringUtil.isNULL(remindAt) && projects.size() > 0) {
            showToast("尚未选择随访时间");
            return;
        }


        for (OptionSetting option : diets) {
            dietBeans.add(new AdviceBase.DietBean(option.getLabel(), option.getValue()));
        }
        adviceBase.setDiet(dietBeans);
        //随访
        List<AdviceBase.FollowupBean> followupBeans = new ArrayList<>();

            // By this point remindAt is non-empty whenever projects is non-empty, so the single
            // entry built here always has a date.
            if (projects.size() > 0) {

                List<String> items = new ArrayList<>();
                for (int i = 0; i < projects.size(); i++) {
                    items.add(projects.get(i).getValue());
                }
                AdviceBase.FollowupBean bean = new AdviceBase.FollowupBean(remindAt, items);
                followupBeans.add(bean);
            }
        adviceBase.setFollowup(followupBeans);


        // Same progress dialog handling as in updata.
        TreatmentAdviceApi.createAdvice(adviceBase, new APIResponseCallback<Advice>(Advice.class) {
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
                showToast("创建失败");
            }

            @Override
            public void onResponse(ResponseWrapper<Advice> response, int id) {
                // Only a 200 code sets the result and closes. Any other code or a network error
                // keeps the form open with a toast, so the user can retry.
                if (response.getCode() == 200) {
                    setResult(ADD);
                    showToast("创建成功");
                    finish();

                } else {
                    showToast("创建失败");
                }
            }
        });


    }

}
