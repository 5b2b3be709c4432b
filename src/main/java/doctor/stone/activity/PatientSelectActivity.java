/*
 * Loads the full patient list once in initData and shows it through PatientAdapter. The tap
 * handler is the activity itself: it puts the chosen Patient into the result Intent and finishes,
 * giving control back to the caller.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.PatientAdapter;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists my patients; tapping one returns it to the caller as result code 11 (AddVisitActivity's
 * SELECT_PATIENT) with the Serializable extra "patient".
 */
public class PatientSelectActivity extends BaseTitileActivity implements MyOnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Filled only by the single request in initData; tapping reads from this same list by adapter
     * position.
     */
    private List<Patient> patients;
    private PatientAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_select;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("选择患者");
        patients = new ArrayList<>();
        adapter = new PatientAdapter(this, patients, false);
        adapter.setMyOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Sends an empty parameter map, with no keyword, unlike PatientSearchActivity's search.
        UserApi.getPatientList(new HashMap<String, String>(), new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                // A non-200 reply leaves the list empty with no message.
                if (response.getCode() == 200) {
                    patients.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void OnClickListener(View v, int position) {
        // The custom result code takes the place of RESULT_OK, so the caller must check resultCode
        // against SELECT_PATIENT.
        setResult(AddVisitActivity.SELECT_PATIENT, new Intent().putExtra("patient", patients.get(position)));
        finish();
    }
}
