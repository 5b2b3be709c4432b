/*
 * Health-record menu for one patient: its three rows open the patient's medical-record web page,
 * the advice list or the question list, and each passes on the same bundle this screen received.
 */
package doctor.stone.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritix.ui.FWebViewActivity;

import doctor.stone.R;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Patient;
import doctor.stone.util.IntentUtil;

public class HealthActivity extends BaseTitileActivity {
    @BindView(R.id.medical_record)
    RelativeLayout medicalRecord;
    @BindView(R.id.advice)
    RelativeLayout advice;
    @BindView(R.id.question)
    RelativeLayout question;
    /**
     * Read from the bundle's "patient" entry in initView; if the entry is absent it stays null,
     * and only the medical-record row is affected.
     */
    private Patient patient;

    @Override
    protected void initView() {
        patient = (Patient) bundle.getSerializable("patient");
        setBack();
        setTitle("健康档案");
    }

    @Override
    protected void initData() {
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_health;
    }

    @OnClick({R.id.medical_record, R.id.advice, R.id.question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.medical_record://病历
                // The record URL is built from the patient id, so without a patient this click
                // does nothing; the other two rows never check it.
                if (patient != null) {
                    FWebViewActivity.show(this, UrlContact.getPatientRecordUrl(String.valueOf(patient.getId())), "病历", bundle);
                }
                break;
            case R.id.advice://建议
                IntentUtil.startActivity(this, AdviceListActivity.class, bundle);
                break;
            case R.id.question://问答
                IntentUtil.startActivity(this, PatientQuestionListActivity.class, bundle);
                break;
        }
    }
}
