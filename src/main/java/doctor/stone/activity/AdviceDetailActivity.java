/*
 * Shows one treatment advice read-only: its title, diagnosis, surgery, notes, medicine and diet
 * lists, and the first follow-up entry. Callers open it through show() or showForResult(), which
 * pack the advice id, a viewer type and flags into a Bundle stored under the extra "bundle".
 * initView reads those keys and builds the two lists, then initData fetches the advice from an
 * endpoint chosen by type, and initContent copies the result into the views. For any type other
 * than PATIENT, a title-bar button opens a menu to edit, share or send the advice. A successful
 * edit reloads the detail and reports result code 2 to the caller.
 */
package doctor.stone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.DietAdapter;
import doctor.stone.adapter.MedicineAdapter;
import doctor.stone.api.TreatmentAdviceApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Advice;
import doctor.stone.bean.AdviceBase;
import doctor.stone.bean.OptionSetting;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.DownUpDialog;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class AdviceDetailActivity extends BaseTitileActivity {

    /**
     * These are the viewer types. PATIENT loads through the patient endpoint with patientId and
     * gets no menu; every other value, DOCTOR included, uses the plain detail endpoint and gets
     * the title-bar menu.
     */
    public static final int PATIENT = 0, DOCTOR = 1;

    @BindView(R.id.advice_title)
    TextView adviceTitle;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.operation)
    TextView operation;
    @BindView(R.id.medicine_tip)
    TextView medicineTip;
    @BindView(R.id.rv_medicine_advice)
    RecyclerView rvMedicineAdvice;
    @BindView(R.id.diet_tip)
    TextView dietTip;
    @BindView(R.id.rv_diet_advice)
    RecyclerView rvDietAdvice;
    @BindView(R.id.visit_advice)
    TextView visitAdvice;
    @BindView(R.id.others)
    TextView others;

    /**
     * A new dialog is built on each tap of the title-bar button, and the menu's listeners dismiss
     * whichever instance is current.
     */
    DownUpDialog dialog;
    /**
     * Set by initData on a code-200 response and null before that; it is passed as-is to the edit
     * and send screens.
     */
    private Advice advice;
    private int adviceId;
    private int patientId;
    /**
     * Read from the bundle only for non-PATIENT viewers; when false, the menu hides edit and share
     * along with their tips.
     */
    private boolean isEditable = false;
    /**
     * Passed to medicineAdapter when it is created; initContent clears and refills this list in
     * place, then calls notifyDataSetChanged.
     */
    private List<OptionSetting> medicines;
    private MedicineAdapter medicineAdapter;
    /**
     * Handled the same way as medicines, but for dietAdapter.
     */
    private List<OptionSetting> diets;
    private DietAdapter dietAdapter;
    /**
     * Starts as PATIENT and is overwritten from the bundle in initView.
     */
    private int type = PATIENT;

    /**
     * For a PATIENT viewer, patientId selects the patient endpoint; for other viewers, isEditable
     * decides whether edit and share appear in the menu.
     */
    public static void show(Activity context, int adviceId, int type, int patientId, boolean isEditable) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", adviceId);
        bundle.putInt("type", type);
        bundle.putInt("patientId", patientId);
        bundle.putBoolean("isEditable", isEditable);
        context.startActivity(new Intent(context, AdviceDetailActivity.class).putExtra("bundle", bundle));
    }

    /**
     * Same as the five-argument show, with isEditable false.
     */
    public static void show(Activity context, int adviceId, int type, int patientId) {
        show(context, adviceId, type, patientId, false);
    }

    /**
     * Starts the detail with request code 1, so the caller can receive result code 2 once an edit
     * made from here succeeds; it writes no patientId key.
     */
    public static void showForResult(Activity context, int adviceId, int type, boolean isEditable) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", adviceId);
        bundle.putInt("type", type);
        bundle.putBoolean("isEditable", isEditable);
        context.startActivityForResult(new Intent(context, AdviceDetailActivity.class).putExtra("bundle", bundle), 1);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advice_detail;
    }

    @Override
    protected void initView() {
        // These are the same keys that show() and showForResult() write.
        adviceId = bundle.getInt("id");
        type = bundle.getInt("type");
        // PATIENT viewers only read patientId and skip the menu setup in the else branch, so
        // isEditable stays false for them.
        if (type == PATIENT) {
            patientId = bundle.getInt("patientId");
        } else {
            isEditable = bundle.getBoolean("isEditable");
            // Each tap on the R.mipmap.add button inflates a fresh menu layout and a new dialog.
            setRightImg(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_advice_select, null);
                    dialog = new DownUpDialog(mActivity);
                    dialog.setContentView(view);
                    // Hiding edit, share and their tip views leaves only send and cancel usable;
                    // listeners are still attached below, but a GONE view receives no taps.
                    if (!isEditable) {
                        view.findViewById(R.id.edit).setVisibility(View.GONE);
                        view.findViewById(R.id.tip1).setVisibility(View.GONE);
                        view.findViewById(R.id.share).setVisibility(View.GONE);
                        view.findViewById(R.id.tip2).setVisibility(View.GONE);
                    }
                    view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the editor in UPDATA mode with the advice last loaded by
                            // initData.
                            AdviceEditActivity.showForResult(AdviceDetailActivity.this, AdviceEditActivity.UPDATA, 0, advice);
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Share passes only the advice id, not the advice object.
                            Bundle bundle = new Bundle();
                            bundle.putInt("adviceId", adviceId);
                            IntentUtil.startActivity(AdviceDetailActivity.this, HospitalDoctorActivity.class, bundle);
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // Send passes the whole advice object as a Serializable, together with
                            // type SEND.
                            bundle.putInt("type", AdviceEditActivity.SEND);
                            bundle.putSerializable("advice", advice);
                            IntentUtil.startActivity(AdviceDetailActivity.this, SelectPatientToSendAdviceActivity.class, bundle);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }, R.mipmap.add);
        }
        setBack();
        setTitle("咨询建议");
        // Both lists and adapters are created once here; initContent later refills these same
        // lists, so it depends on initView having run.
        medicines = new ArrayList<>();
        medicineAdapter = new MedicineAdapter(this, medicines);
        rvMedicineAdvice.setAdapter(medicineAdapter);
        // Tapping a medicine row opens its medicine page, using the id that initContent copied
        // from the advice's medicine entry.
        medicineAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("medicine_id", medicines.get(position).getId());
                IntentUtil.startActivity(AdviceDetailActivity.this, MedicineActivity.class, bundle);
            }
        });
        // Vertical scrolling is turned off so the list does not scroll by itself; the diet list
        // below is set up the same way.
        LinearLayoutManager medicineLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMedicineAdvice.setLayoutManager(medicineLayoutManager);
        // Adds a one-dp divider in the app background colour, converted to pixels by DensityUtil.
        rvMedicineAdvice.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), R.color.app_bg_color));
        diets = new ArrayList<>();
        dietAdapter = new DietAdapter(this, diets);
        // Unlike the medicine list, the diet list gets no item click listener.
        rvDietAdvice.setAdapter(dietAdapter);
        LinearLayoutManager dietLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDietAdvice.setLayoutManager(dietLayoutManager);
        rvDietAdvice.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), R.color.app_bg_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 together with result code 2; any other pair is handled only
        // by the superclass call above.
        if (requestCode == 1 && resultCode == 2) {
            // getIntExtra falls back to 0, so a missing or zero advice_id keeps the current id;
            // for example, advice_id 57 makes the reload below fetch advice 57 instead.
            int newAdviceId = data.getIntExtra("advice_id", 0);
            if (newAdviceId != 0) {
                adviceId = newAdviceId;
            }
            initData();
            // Passes result code 2 on to this screen's caller, so a caller that used showForResult
            // learns the advice changed.
            setResult(2);
        }
    }

    @Override
    protected void initData() {
        // The endpoint depends on the viewer type: getPatientAdviceDetail with adviceId and
        // patientId for PATIENT, getAdviceDetail with adviceId otherwise; both callbacks behave
        // the same.
        if (type == PATIENT) {
            TreatmentAdviceApi.getPatientAdviceDetail(adviceId, patientId, new APIResponseCallback<Advice>(Advice.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("获取数据失败");
                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // showDialog here and cancelDialog in onAfter show a progress dialog around
                    // the request.
                    showDialog();
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    cancelDialog();
                }

                @Override
                public void onResponse(ResponseWrapper<Advice> response, int id) {
                    // Only code 200 stores the advice and fills the views; any other code, like a
                    // network error, shows the same failure toast and leaves the earlier content
                    // on screen.
                    if (response.getCode() == 200) {
                        advice = response.getResult();
                        initContent();
                    } else {
                        showToast("获取数据失败");
                    }
                }
            });
        } else {
            TreatmentAdviceApi.getAdviceDetail(adviceId, new APIResponseCallback<Advice>(Advice.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("获取数据失败");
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
                public void onResponse(ResponseWrapper<Advice> response, int id) {
                    if (response.getCode() == 200) {
                        advice = response.getResult();
                        initContent();
                    } else {
                        showToast("获取数据失败");
                    }
                }
            });
        }
    }

    /**
     * Runs only after a code-200 response, so advice is already set. Both lists are cleared before
     * refilling, so a reload after an edit replaces rows instead of adding to them.
     */
    private void initContent() {
        adviceTitle.setText(advice.getTitle());
        result.setText(advice.getDiagnosisConclusion());
        operation.setText(advice.getSurgery());
        others.setText(advice.getNote());
        medicines.clear();
        // Each medicine entry becomes an OptionSetting with id, value and label, plus a DataBean
        // in which amount becomes count, label is reused as name, and unit is kept.
        for (int i = 0; i < advice.getMedicine().size(); i++) {
            AdviceBase.MedicineBean medicineBean = advice.getMedicine().get(i);
            OptionSetting optionSetting = new OptionSetting();
            optionSetting.setId(medicineBean.getId());
            optionSetting.setValue(medicineBean.getValue());
            optionSetting.setLabel(medicineBean.getLabel());
            OptionSetting.DataBean dataBean = new OptionSetting.DataBean();
            dataBean.setCount(medicineBean.getAmount());
            dataBean.setName(medicineBean.getLabel());
            dataBean.setUnit(medicineBean.getUnit());
            optionSetting.setData(dataBean);
            medicines.add(optionSetting);
        }
        // Notify the adapter first, then call showMedicineTip, which reads the size of the
        // refilled list.
        medicineAdapter.notifyDataSetChanged();
        showMedicineTip();
        diets.clear();
        // Diet entries keep only value and label; no id or DataBean is set on them.
        for (int i = 0; i < advice.getDiet().size(); i++) {
            AdviceBase.DietBean dietBean = advice.getDiet().get(i);
            OptionSetting optionSetting = new OptionSetting();
            optionSetting.setValue(dietBean.getValue());
            optionSetting.setLabel(dietBean.getLabel());
            diets.add(optionSetting);
        }
        dietAdapter.notifyDataSetChanged();
        showDietTip();
        // Only the first follow-up entry is shown: its date, one space, then each item appended
        // with no separator, so date D with items a and b gives "D ab". With no entries, the text
        // is left as it was.
        if (advice.getFollowup().size() > 0) {
            visitAdvice.setText(advice.getFollowup().get(0).getDate() + " ");
            for (int i = 0; i < advice.getFollowup().get(0).getItems().size(); i++) {
                visitAdvice.append(advice.getFollowup().get(0).getItems().get(i));
            }
        }
    }

    /**
     * 判断是否显示 medicine_tip
     */
    public void showMedicineTip() {
        // The tip is visible only when the list is empty: zero medicines shows it, one or more
        // hides it.
        if (medicines.size() > 0) {
            medicineTip.setVisibility(View.GONE);
        } else {
            medicineTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否显示 diet_tip
     */
    public void showDietTip() {
        // Uses the same rule as showMedicineTip, applied to the diet list.
        if (diets.size() > 0) {
            dietTip.setVisibility(View.GONE);
        } else {
            dietTip.setVisibility(View.VISIBLE);
        }
    }

}
