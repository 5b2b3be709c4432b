/*
 * Shows one patient's profile, passed in as the "patient" Serializable, with a horizontal strip of
 * working-group avatars and buttons that lead to follow-up, health, reservation and chat screens.
 * initView reads the patient and the "type" extra and decides whether the send-message button
 * shows, and initData then fills the views through setView. onClick hands the same patient object
 * on to whichever screen is opened.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.adapter.PatientWorkAdapter;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Patient;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailActivity extends BaseTitileActivity {
    /**
     * Values of the "type" extra: DETAIL always hides the send-message button, while any other
     * value leaves it to the level check.
     */
    public static int DETAIL = 0;
    public static int DETAIL_WITH_CHAT = 1;
    Patient patient;
    int type = DETAIL;

    PatientWorkAdapter adapter;
    List<String> datas;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sub_name)
    TextView subName;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.work)
    RecyclerView work;
    @BindView(R.id.followup)
    LinearLayout visit;
    @BindView(R.id.health)
    LinearLayout health;
    @BindView(R.id.order)
    LinearLayout order;
    @BindView(R.id.tv_message_send)
    TextView tvMessageSend;

    @Override
    protected void initView() {
        setTitle("患者详情");
        setBack();
        // Users at level ASSISTANT never see the send button; the type check below can only hide
        // it further, never show it again.
        if ("ASSISTANT".equals(App.user.getLevel())) {
            tvMessageSend.setVisibility(View.GONE);
        } else {
            tvMessageSend.setVisibility(View.VISIBLE);
        }
        // bundle is inherited and holds the launching extras. getInt yields 0 for a missing
        // "type", which equals DETAIL.
        patient = (Patient) bundle.getSerializable("patient");
        type = bundle.getInt("type");
        if (type == DETAIL) {
            tvMessageSend.setVisibility(View.GONE);
        }
        datas = new ArrayList<>();
        adapter = new PatientWorkAdapter(this, datas);
        work.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        work.setAdapter(adapter);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int postion) {

            }
        });
    }

    @Override
    protected void initData() {
        setView();
        adapter.notifyDataSetChanged();
    }

    private void setView() {
        // With no avatar set, a bundled default image is loaded instead of the patient's picture.
        if (StringUtil.isNULL(patient.getAvatar())) {
            Glide.with(this).load(R.mipmap.icon_avatar_patient).into(headImg);
        } else {
            Glide.with(this).load(patient.getAvatar()).into(headImg);
        }
        name.setText(patient.getNickname());
        // Parts are joined with trailing spaces: a MALE patient aged 30 with marriage "NO" reads
        // "男 30岁 未婚". Any gender other than MALE gets 女 and any marriage value other than NO gets
        // 已婚.
        String subNameStr = "";
        if (patient.getGender().equals("MALE")) {
            subNameStr += "男 ";
        } else {
            subNameStr += "女 ";
        }
        // An age of null or 0 is left out, so the example above would read "男 未婚".
        if (patient.getAge() != null && patient.getAge() != 0)
            subNameStr += patient.getAge() + "岁 ";
        if (patient.getMarriage().equals("NO")) {
            subNameStr += "未婚";
        } else {
            subNameStr += "已婚";
        }
        subName.setText(subNameStr);
        tvPhone.setText(patient.getMobile());
        tvEmail.setText(patient.getEmail());
        tvAddress.setText(patient.getAddress());

        // Working-group avatars are appended in group order, and the horizontal adapter renders
        // them from datas.
        if (patient.getWorkingGroups() != null)
            for (int i = 0; i < patient.getWorkingGroups().size(); i++) {
                datas.add(patient.getWorkingGroups().get(i).getAvatar());
            }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.followup, R.id.health, R.id.order,R.id.tv_message_send})
    public void onClick(View view) {
        // A new Bundle is built on each click. The three profile screens get the patient under
        // "patient", while chat gets ids and titles instead.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.followup://随访
                bundle.putSerializable("patient", patient);
                IntentUtil.startActivity(this, PatientVisitActivity.class, bundle);
                break;
            case R.id.health:
                bundle.putSerializable("patient", patient);
                IntentUtil.startActivity(this, HealthActivity.class, bundle);
                break;
            case R.id.order://预约
                bundle.putSerializable("patient", patient);
                IntentUtil.startActivity(this, PatientOrderActivity.class, bundle);
                break;
            case R.id.tv_message_send:
                // Chat receives its extras wrapped in an Intent extra named "bundle", rather than
                // through IntentUtil like the other screens.
                Intent intent = new Intent(mActivity,ChatActivity.class);
                bundle.putInt("chatType",1);
                bundle.putString("userId", UrlContact.getEMUserId(patient.getId()));
                bundle.putString("patientId", patient.getId()+"");
                // The subtitle tells whether the patient is already this user's exclusive patient,
                // by comparing the exclusive doctor id with App.user's id; the chat name is the
                // nickname in both branches.
                if (patient.getExclusiveDoctorId() ==App.user.getId()){
                    bundle.putString("chatName",patient.getNickname());
                    bundle.putString("second_title","专属病人");
                }else {
                    bundle.putString("chatName",patient.getNickname());
                    bundle.putString("second_title","对方还未成为您的专属病人");
                }
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_detail;
    }
}
