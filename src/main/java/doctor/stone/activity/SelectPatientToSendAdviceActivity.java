/*
 * Shows the doctor's patient list and, when a row is tapped, opens the advice editor for that
 * patient. The "type" int and "advice" object from this screen's own bundle are passed through to
 * the editor unchanged. The list is filled once by a patient-list request, and the adapter shares
 * the patients list, so appending and notifying is enough to refresh it.
 */
package doctor.stone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.PatientAdapter;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Advice;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPatientToSendAdviceActivity extends BaseTitileActivity implements MyOnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    private PatientAdapter adapter;

    private List<Patient> patients;

    @Override
    protected void initView() {
        setBack();
        setTitle("选择建议发送对象");
        patients = new ArrayList<>();
        // The adapter holds this same list instance, so the later addAll in initData shows up
        // after notifyDataSetChanged; assigning a new list to patients would leave the adapter on
        // the old one.
        adapter = new PatientAdapter(this, patients,false);
        adapter.setMyOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The empty map sends no filter parameters. Only a code-200 reply appends rows; any other
        // code leaves the list empty with nothing shown to the user.
        UserApi.getPatientList(new HashMap<String, String>(), new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                if (response.getCode() == 200) {
                    patients.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_patient_to_send_advice;
    }

    @Override
    public void OnClickListener(View v, int position) {
        // position indexes patients directly because the adapter renders that list in the same
        // order; "type" and "advice" are read from the inherited bundle on every tap.
        AdviceEditActivity.show(this,bundle.getInt("type"),patients.get(position).getId(),(Advice) bundle.getSerializable("advice"));
    }
}
