/*
 * Reads a Patient from the launch bundle and titles the screen after its nickname. It then asks
 * FollowupApi for that patient's follow-up records and shows them in a VisitAdapter list with 10
 * dp gaps. initView must run before initData, because the request uses the patient that initView
 * stores.
 */
package doctor.stone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.VisitAdapter;
import doctor.stone.api.FollowupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Followup;
import doctor.stone.bean.FollowupResult;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the follow-ups of the patient passed in the bundle under "patient".
 */
public class PatientVisitActivity extends BaseTitileActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    private List<Followup> followups;
    private VisitAdapter adapter;
    private Patient patient;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_visit;
    }

    @Override
    protected void initView() {
        // Requires a "patient" extra; without it the nickname call on the next lines fails before
        // the screen is built.
        patient = (Patient) bundle.getSerializable("patient");
        setBack();
        setTitle(patient.getNickname() + "的随访");

        followups = new ArrayList<>();
        adapter = new VisitAdapter(this, followups);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // 10 dp is converted to pixels for the current screen density; the gap uses the app
        // background color.
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 10), R.color.app_bg_color));
    }

    @Override
    protected void initData() {
        // Only the patient's id is sent.
        FollowupApi.getPatientFollowupList(patient.getId(), new APIResponseCallback<FollowupResult>(FollowupResult.class) {
            @Override
            public void onResponse(ResponseWrapper<FollowupResult> response, int id) {
                if (response.getCode() == 200) {
                    // Appends the page's rows; a non-200 reply leaves the list empty without a
                    // message.
                    followups.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
