/*
 * Shows one work group's page. initView reads the WorkGroup passed under "workGroup" in the
 * inherited bundle, sets the title and avatar, and wires two horizontal avatar strips whose
 * adapters read the doctorHeadPath and patientHeadPath lists. initData then fetches the group
 * detail and its doctor and patient lists, and the detail response decides whether the
 * all-messages row and the settings icon are visible. Clicks open member, invite, settings or chat
 * screens, each given the current workGroup. onActivityResult reloads the title, avatar or a
 * member list when a child screen answers with a matching result code.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.adapter.HeadAdapter;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.Patient;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:工作组主页
 */

public class WorkActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.doctor_rv)
    RecyclerView doctorRv;
    @BindView(R.id.doctor_num)
    TextView doctorNum;
    @BindView(R.id.patient_rv)
    RecyclerView patientRv;
    @BindView(R.id.patient_num)
    TextView patientNum;
    @BindView(R.id.inv_doctor)
    LinearLayout invDoctor;
    @BindView(R.id.inv_patient)
    LinearLayout invPatient;
    @BindView(R.id.doctor_img)
    CircleImageView doctorImg;
    @BindView(R.id.all_mess)
    LinearLayout allMess;
    @BindView(R.id.start_doctor_chat)
    LinearLayout startDoctorChat;
    @BindView(R.id.start_patient_chat)
    LinearLayout startPatientChat;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Replaced by the server copy whenever a detail request returns 200, so later clicks pass that
     * copy to the screens they open.
     */
    private WorkGroup workGroup;
    /**
     * Each adapter is built over its head-path list and is refreshed by mutating that list and
     * calling notifyDataSetChanged, so the lists are cleared and refilled, never reassigned.
     */
    private HeadAdapter doctorHeadAdapter, patientHeadAdapter;
    /**
     * Grows by addAll on each successful fetch; onActivityResult clears it before refetching so a
     * reload does not append the same doctors twice.
     */
    private List<Doctor> doctors;
    List<String> doctorHeadPath;
    /**
     * Same append-then-clear rule as doctors, driven by getPatientList.
     */
    private List<Patient> patients;
    List<String> patientHeadPath;

    /**
     * SETTING, UPDATADOCTOR and UPDATAPATIENT are request codes; UPDATE and DELETE are result
     * codes expected from the settings screen, and the two UPDATA codes are also expected back as
     * result codes from the member and invite screens.
     */
    public static final int SETTING = 13;
    public static final int UPDATE = 12;
    public static final int DELETE = 11;
    public static final int UPDATADOCTOR = 14;
    public static final int UPDATAPATIENT = 15;
    @BindView(R.id.layout_doctor)
    LinearLayout layoutDoctor;
    @BindView(R.id.layout_patient)
    LinearLayout layoutPatient;
    @BindView(R.id.layout_doctor_tip)
    View layoutDoctorTip;
    @BindView(R.id.layout_patient_tip)
    View layoutPatientTip;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work;
    }

    @Override
    protected void initView() {
        // bundle is inherited from BaseActivity; the caller must have put a WorkGroup under
        // "workGroup", since it is dereferenced on the next line.
        workGroup = (WorkGroup) bundle.getSerializable("workGroup");
        title.setText(workGroup.getName());
        // A null avatar falls back to the default group icon; thumbnail(0.5f) first shows a
        // half-size version while the full image loads.
        if (workGroup.getAvatar() != null) {
            Glide.with(this).load(workGroup.getAvatar()).thumbnail(0.5f).into(doctorImg);
        } else {
            Glide.with(this).load(R.mipmap.icon_group_default).thumbnail(0.5f).into(doctorImg);

        }
        doctors = new ArrayList<>();
        doctorHeadPath = new ArrayList<>();
        doctorHeadAdapter = new HeadAdapter(this, doctorHeadPath);
        doctorRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        doctorRv.setAdapter(doctorHeadAdapter);
        // The list is still empty here, so the label shows a count of 0 until getDoctorList's
        // response arrives.
        doctorNum.setText(doctors.size() + "人");
        // Any avatar, whatever its position, opens the full doctor list; the UPDATADOCTOR request
        // code lets onActivityResult reload doctors when that screen answers with the same code.
        doctorHeadAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("workGroup", workGroup);
                startActivityForResult(new Intent(WorkActivity.this, WorkGroupDoctorActivity.class).putExtra("bundle", bundle), UPDATADOCTOR);
            }
        });
        patients = new ArrayList<>();
        patientHeadPath = new ArrayList<>();
        patientHeadAdapter = new HeadAdapter(this, patientHeadPath);
        patientRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        patientRv.setAdapter(patientHeadAdapter);
        patientNum.setText(patients.size() + "人");
        patientHeadAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("workGroup", workGroup);
                startActivityForResult(new Intent(WorkActivity.this, WorkGroupPatientActivity.class).putExtra("bundle", bundle), UPDATAPATIENT);
            }
        });
        // Stays hidden until getDetial knows the group's department.
        rightImg.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        getDetial();
    }

    /**
     * The detail, doctor and patient requests are sent back to back without waiting for each
     * other, so the member requests use the id of the group taken from the intent, and their
     * responses may arrive in any order.
     */
    private void getDetial() {
        WorkGroupApi.getWorkGroupDetail(workGroup.getId(), new APIResponseCallback<WorkGroup>(WorkGroup.class) {
            @Override
            public void onResponse(ResponseWrapper<WorkGroup> response, int id) {
                if (response.getCode() == 200) {
                    workGroup = response.getResult();
                    // The all-messages row shows for department groups (nonzero departmentId) and,
                    // otherwise, only for the group's creator; for example departmentId 0 with
                    // createBy equal to App.user.getId() shows it, and any other creator hides it.
                    if (workGroup.getDepartmentId() != 0) {
                        allMess.setVisibility(View.VISIBLE);
                    } else {
                        if (workGroup.getCreateBy() == App.user.getId()) {
                            allMess.setVisibility(View.VISIBLE);
                        } else {
                            allMess.setVisibility(View.GONE);
                        }
                    }
                    // The settings icon appears only for groups whose departmentId is 0, the
                    // reverse of the department case above.
                    if (workGroup.getDepartmentId() != 0) {
                        rightImg.setVisibility(View.GONE);
                    } else {
                        rightImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
        getDoctorList();
        getPatientList();
    }

    private void getPatientList() {
        WorkGroupApi.getWorkGroupPatientList(workGroup.getId(), new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                if (response.getCode() == 200) {
                    // Appends the new page, then rebuilds the path list from the whole member list
                    // so paths stay index-aligned with patients; three patients give three paths
                    // and a count of 3.
                    patients.addAll(response.getResult());
                    patientHeadPath.clear();
                    for (int i = 0; i < patients.size(); i++) {
                        patientHeadPath.add(patients.get(i).getAvatar());
                    }
                    patientHeadAdapter.notifyDataSetChanged();
                    patientNum.setText(patients.size() + "人");
                }
            }
        }, "");
    }

    private void getDoctorList() {
        WorkGroupApi.getWorkGroupDoctorList(workGroup.getId(), new APIResponseListCallback<Doctor>(Doctor.class) {
            @Override
            public void onResponse(ResponseListWrapper<Doctor> response, int id) {
                if (response.getCode() == 200) {
                    // Same append-and-rebuild as getPatientList, applied to doctors and
                    // doctorHeadPath.
                    doctors.addAll(response.getResult());
                    doctorHeadPath.clear();
                    for (int i = 0; i < doctors.size(); i++) {
                        doctorHeadPath.add(doctors.get(i).getAvatar());
                    }
                    doctorHeadAdapter.notifyDataSetChanged();
                    doctorNum.setText(doctors.size() + "人");
                }
            }
        }, "");
    }




    @OnClick({R.id.back, R.id.right_img, R.id.inv_doctor, R.id.inv_patient, R.id.all_mess, R.id.start_doctor_chat, R.id.start_patient_chat,R.id.layout_doctor,
            R.id.layout_patient,R.id.layout_doctor_tip,R.id.layout_patient_tip})
    public void onClick(View view) {
        // One bundle with the current workGroup is built for every click, back included, and is
        // handed to whichever screen the branch opens.
        Bundle bundle = new Bundle();
        bundle.putSerializable("workGroup", workGroup);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_img:
                startActivityForResult(new Intent(this, SettingGroupActivity.class).putExtra("bundle", bundle), SETTING);
                break;
            case R.id.inv_doctor:
                // Department groups refuse invites with a toast and return before any screen
                // opens.
                if (workGroup.getDepartmentId() != 0) {
                    showToast("科室工作组不能邀请医生");
                    return;
                }
                startActivityForResult(new Intent(WorkActivity.this, InviteDoctorActivity.class).putExtra("bundle", bundle), UPDATADOCTOR);
                break;
            case R.id.inv_patient:
                if (workGroup.getDepartmentId() != 0) {
                    showToast("科室工作组不能邀请患者");
                    return;
                }
                // Patient invites are also refused when the logged-in user's level is "ASSISTANT".
                if(App.user.getLevel().equals("ASSISTANT")) {
                    showToast("医生助理不能邀请患者");
                    return;
                }
                startActivityForResult(new Intent(WorkActivity.this, InvitePatientActivity.class).putExtra("bundle", bundle), UPDATAPATIENT);
                break;
            // The doctor row and its tip view open the same screen with the same request code, as
            // the patient pair below does.
            case R.id.layout_doctor:
                startActivityForResult(new Intent(this, WorkGroupDoctorActivity.class).putExtra("bundle", bundle), UPDATADOCTOR);
                break;
            case R.id.layout_doctor_tip:
                startActivityForResult(new Intent(this, WorkGroupDoctorActivity.class).putExtra("bundle", bundle), UPDATADOCTOR);
                break;
            case R.id.layout_patient:
                startActivityForResult(new Intent(WorkActivity.this, WorkGroupPatientActivity.class).putExtra("bundle", bundle), UPDATAPATIENT);
                break;
            case R.id.layout_patient_tip:
                startActivityForResult(new Intent(WorkActivity.this, WorkGroupPatientActivity.class).putExtra("bundle", bundle), UPDATAPATIENT);
                break;
            // Opened with startActivity, so no result comes back here and this path never reloads
            // the patient list.
            case R.id.start_patient_chat:  //选择病患
                bundle.putInt("from", WorkGroupPatientSelectActivity.FROM_WORKGROUP);
                IntentUtil.startActivity(this, WorkGroupPatientSelectActivity.class, bundle);

                break;
            case R.id.start_doctor_chat: //进入医生群聊
                // A 200 response carries an id string that ChatActivity receives as "userId",
                // along with chatType 2 and the group name; for any other code nothing opens.
                WorkGroupApi.startDoctorGroupChat(workGroup.getId(), new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            Intent intent = new Intent(WorkActivity.this, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 2);
                            bundle.putString("userId", response.getResult());
                            bundle.putString("chatName", workGroup.getName());
                            bundle.putString("second_title", "医生群聊");
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
                break;
            case R.id.all_mess: //全体消息
                // Same flow as the doctor chat, with its own endpoint and subtitle.
                WorkGroupApi.startGroupMessageChat(workGroup.getId(), new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            Intent intent = new Intent(WorkActivity.this, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 2);
                            bundle.putString("userId", response.getResult());
                            bundle.putString("chatName", workGroup.getName());
                            bundle.putString("second_title", "群通知");
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A deleted group passes DELETE to this screen's own caller and closes.
        if (requestCode == SETTING && resultCode == DELETE) { //删除工作组
            setResult(DELETE);
            finish();
        } else if (requestCode == SETTING && resultCode == UPDATE) { //更新工作组
            // Reports DELETE to the caller as well, then stays open and refetches the detail to
            // refresh only the avatar and title.
            setResult(DELETE);
            WorkGroupApi.getWorkGroupDetail(workGroup.getId(), new APIResponseCallback<WorkGroup>(WorkGroup.class) {
                @Override
                public void onResponse(ResponseWrapper<WorkGroup> response, int id) {
                    if (response.getCode() == 200) {
                        workGroup = response.getResult();
                        Glide.with(WorkActivity.this).load(workGroup.getAvatar()).thumbnail(0.5f).into(doctorImg);
                        title.setText(workGroup.getName());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
        // Member screens report a change by returning the same code they were started with; the
        // list is cleared first because getDoctorList appends.
        if (requestCode == UPDATADOCTOR && resultCode == UPDATADOCTOR) {

            doctors.clear();
            getDoctorList();
        }
        // Mirrors the doctor reload for the patient list and its screens.
        if (requestCode == UPDATAPATIENT && resultCode == UPDATAPATIENT) {

            patients.clear();
            getPatientList();
        }
    }

}
