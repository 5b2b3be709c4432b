/*
 * Lists the members of a discussion group in two five-column grids, one for doctors and one for
 * patients. initView creates both adapters over lists that this activity owns and reads
 * discussionGroupId from the bundle. initData relies on both, because the API response is appended
 * into those same lists before the adapters are notified. A tap converts the User at that position
 * to a Doctor or Patient and opens the matching detail screen in DETAIL mode.
 */
package doctor.stone.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import doctor.stone.R;
import doctor.stone.adapter.ChatMemberAdapter;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.GroupMember;
import doctor.stone.bean.Patient;
import doctor.stone.bean.User;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChatGroupMemberActivity extends BaseTitileActivity {

    @BindView(R.id.rv_doctor)
    RecyclerView rvDoctor;
    @BindView(R.id.rv_patient)
    RecyclerView rvPatient;
    @BindView(R.id.doctor)
    TextView doctorTitle;
    @BindView(R.id.patient)
    TextView patientTitle;
    private String discussionGroupId;
    /**
     * Each list is shared with its adapter. Appending here and calling notifyDataSetChanged is how
     * the grid updates, so the instances must not be replaced.
     */
    private List<User> userDoctor = new ArrayList<>();
    private List<User> userPatient = new ArrayList<>();
    private ChatMemberAdapter adapterDoctor, adapterPatient;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat_group_member;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle(bundle.getString("title"));
        discussionGroupId = bundle.getString("discussionGroupId");
        // Item clicks index into userDoctor, so positions must stay aligned with the list the
        // adapter shows.
        adapterDoctor = new ChatMemberAdapter(ChatGroupMemberActivity.this, userDoctor);
        adapterDoctor.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                // The Gson round trip copies the User's fields into a Doctor by matching JSON
                // names. Doctor fields with no counterpart keep their defaults.
                String json = new Gson().toJson(userDoctor.get(position));
                Doctor doctor = new Gson().fromJson(json, Doctor.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("doctor", doctor);
                bundle.putInt("type", DoctorDetailActivity.DETAIL);
                IntentUtil.startActivity(mActivity, DoctorDetailActivity.class, bundle);
            }
        });
        rvDoctor.setAdapter(adapterDoctor);
        // Five columns per row, e.g. 12 doctors fill rows of 5, 5 and 2.
        rvDoctor.setLayoutManager(new GridLayoutManager(this, 5));


        adapterPatient = new ChatMemberAdapter(ChatGroupMemberActivity.this, userPatient);
        adapterPatient.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                // Same conversion as for doctors, into a Patient for the patient detail screen.
                String json = new Gson().toJson(userPatient.get(position));
                Patient patient = new Gson().fromJson(json, Patient.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("patient", patient);
                bundle.putInt("type", PatientDetailActivity.DETAIL);
                IntentUtil.startActivity(mActivity, PatientDetailActivity.class, bundle);
            }
        });
        rvPatient.setAdapter(adapterPatient);
        rvPatient.setLayoutManager(new GridLayoutManager(this, 5));
    }

    @Override
    protected void initData() {
        // A failed request does nothing, so the grids stay empty and the headers keep their layout
        // visibility.
        WorkGroupApi.getChatGroupMember(discussionGroupId, new APIResponseCallback<GroupMember>(GroupMember.class) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ResponseWrapper<GroupMember> response, int id) {
                // Any code other than 200 is ignored, with the same result as an error.
                if (response.getCode() == 200) {
                    // addAll appends, so a second response would add its members after the first
                    // set.
                    userDoctor.addAll(response.getResult().getDoctors());
                    adapterDoctor.notifyDataSetChanged();
                    userPatient.addAll(response.getResult().getPatients());
                    adapterPatient.notifyDataSetChanged();
                    // Each header is hidden when its adapter reports no items, so an empty section
                    // shows no title.
                    if (adapterDoctor.getItemCount() == 0) {
                        doctorTitle.setVisibility(View.GONE);
                    } else
                        doctorTitle.setVisibility(View.VISIBLE);

                    if (adapterPatient.getItemCount() == 0) {
                        patientTitle.setVisibility(View.GONE);
                    } else
                        patientTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
