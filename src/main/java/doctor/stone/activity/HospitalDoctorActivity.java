/*
 * Lets the user tick doctors of the hospital and share one advice template with them. initData
 * loads the doctors into the list that the adapter shows. The right-hand button collects the ids
 * of the ticked doctors and sends them with adviceId, and it closes the screen when the server
 * answers 200.
 */
package doctor.stone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.HospitalDoctorAdapter;
import doctor.stone.api.TreatmentAdviceApi;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.DoctorBean;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class HospitalDoctorActivity extends BaseTitileActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    private HospitalDoctorAdapter adapter;
    private List<Doctor> doctors = new ArrayList<>();
    /**
     * Overwritten in initView from the bundle's "adviceId"; Bundle.getInt returns 0 for a missing
     * key, so this -1 never survives.
     */
    private int adviceId = -1;

    @Override
    protected void initView() {
        adviceId = bundle.getInt("adviceId");
        setBack();
        setTitle("分享建议模板");
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Integer> ids = new ArrayList<>();
                // Selection is read from each Doctor's own flag; for example, three doctors with
                // the first and third ticked give [id1, id3].
                for (Doctor doctor : doctors) {
                    if (doctor.isSelect())
                        ids.add(doctor.getId());
                }
                // With nothing ticked, no request is sent and the screen stays open.
                if (ids.size() == 0) {
                    showToast("尚未选择任何内容");
                    return;
                }


                TreatmentAdviceApi.share(adviceId, ids, new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        // Only code 200 shows the toast and finishes; any other code leaves the
                        // screen open with no message.
                        if (response.getCode() == 200) {
                            showToast("分享成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        cancelDialog();
                    }
                });
            }
        }, "分享");
        // The adapter holds the same list object that initData fills, so calling
        // notifyDataSetChanged after addAll is enough to show the rows.
        adapter = new HospitalDoctorAdapter(this, doctors);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        UserApi.getHospitalDoctors(new APIResponseCallback<DoctorBean>(DoctorBean.class) {
            @Override
            public void onResponse(ResponseWrapper<DoctorBean> response, int id) {
                if (response.getCode() == 200) {
                    // Rows are appended to whatever the list already holds rather than replacing
                    // it.
                    doctors.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hospital_doctor;
    }
}
