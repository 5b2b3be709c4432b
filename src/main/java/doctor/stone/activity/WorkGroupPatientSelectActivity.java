/*
 * Lists a work group's patients for one of two uses, chosen by the "from" extra: opening a
 * patient's detail page, or starting chats. In the chat mode, tapping a patient asks the server
 * for a doctor-patient group chat and opens it, and the right-hand title button opens one chat
 * that sends to every checked patient. Check marks are read from the Patient objects in
 * PatientList, which the adapter shares, and setCount recounts them to refresh the button label.
 * Loading and searching go through requestData, which replaces the list contents in place.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.adapter.PatientAdapter;
import doctor.stone.api.UrlContact;
import doctor.stone.api.UserApi;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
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

public class WorkGroupPatientSelectActivity extends BaseTitileActivity {
    /**
     * Values of the "from" extra; any value other than FROM_PATIENT, including the 0 returned for
     * a missing extra, selects the chat behaviour.
     */
    public static final int FROM_PATIENT = 1;
    public static final int FROM_WORKGROUP = 2;
    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.confirm)
    TextView confirm;
    int from = FROM_PATIENT;
    /**
     * Handler for the right-hand title button; when from equals FROM_PATIENT a tap does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (from != FROM_PATIENT) {
                // Collects, in list order, the chat user ids of the checked patients, derived from
                // patient ids by UrlContact.getEMUserId.
                List<String> hxIds = new ArrayList<>();
                for (int i = 0; i < PatientList.size(); i++) {
                    if (PatientList.get(i).isCheck()) {
                        hxIds.add(UrlContact.getEMUserId(PatientList.get(i).getId()));
                    }
                }

                // If no patient is checked, no chat screen opens.
                if (hxIds.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(mActivity, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                bundle.putInt("EaseCharMore", 1);
                // The first checked patient's id fills userId, and the full list goes in hxIds;
                // for example, three checked patients give chatName "群发单聊(3)" with userId set to
                // the first of them.
                bundle.putString("userId", hxIds.get(0));
                bundle.putInt("chat_type", 1);
                bundle.putString("chatName", "群发单聊(" + hxIds.size() + ")");
                // The cast holds because hxIds was created as an ArrayList.
                bundle.putStringArrayList("hxIds", (ArrayList<String>) hxIds);
                // ChatActivity gets its arguments nested in a Bundle under the "bundle" extra.
                intent.putExtra("bundle", bundle);

                startActivity(intent);
            }
        }
    };
    private WorkGroup workGroup;
    private List<Patient> PatientList;
    private PatientAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_group_doctor;
    }

    @Override
    protected void initView() {
        workGroup = (WorkGroup) bundle.getSerializable("workGroup");
        // Replaces the field's default; Bundle.getInt returns 0 when the key is absent.
        from = bundle.getInt("from");
        setBack();
        setTitle(workGroup.getName() + "（所有患者）");
        // The label starts at zero; setCount rewrites it as check marks change.
        setRightTxt(clickListener, "群发(0)");
        PatientList = new ArrayList<>();
        adapter = new PatientAdapter(this, PatientList);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View v, final int pos) {
                if (from == FROM_PATIENT) {
                    UserApi.getPatientInfoWithID(PatientList.get(pos).getId(), new APIResponseCallback<Patient>(Patient.class) {
                        @Override
                        public void onResponse(ResponseWrapper<Patient> response, int id) {
                            if (response.getCode() == 200) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("patient", response.getResult());
                                bundle.putInt("type", PatientDetailActivity.DETAIL_WITH_CHAT);
                                IntentUtil.startActivity(mActivity, PatientDetailActivity.class, bundle);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                } else {
                    // Requests a doctor-patient group chat for this patient in this work group.
                    // The returned result is used as the chat's target id; without one no chat
                    // is opened.
                    WorkGroupApi.startPatientGroupChat(workGroup.getId(), PatientList.get(pos).getId(), new APIResponseCallback<String>(String.class) {
                        @Override
                        public void onResponse(ResponseWrapper<String> response, int id) {
                            if (response.getCode() != 200) {
                                return;
                            }
                            Intent intent = new Intent(mActivity, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 2);
                            bundle.putString("userId", response.getResult());
                            bundle.putString("chatName", PatientList.get(pos).getNickname());
                            bundle.putString("second_title", "医患群聊");
                            // The patient id is passed as a string built by concatenation, next to
                            // the nickname used as the chat title.
                            bundle.putString("patientId", "" + PatientList.get(pos).getId());
                            intent.putExtra("bundle", bundle);
                            mActivity.startActivity(intent);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });


                }


            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search sends the trimmed text back to the server and does not filter locally.
                requestData(content.getText().toString().trim());
            }
        });

    }

    @Override
    protected void initData() {
        // The first load sends an empty search string.
        requestData("");
    }

    private void requestData(String content) {
        WorkGroupApi.getWorkGroupPatientList(workGroup.getId(), new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                // On a 200 code the list is replaced in place, and the list view is hidden when
                // nothing comes back.
                if (response.getCode() == 200) {
                    PatientList.clear();
                    PatientList.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }

            }
        }, content);
    }

    /**
     * Returns the mode read from the extras in initView, or FROM_PATIENT if initView has not yet
     * run.
     */
    public int getFrom() {
        return from;
    }

    /**
     * Counts checked patients across the whole list and rewrites the label, passing the same
     * listener again; for example, two checked out of five gives "群发(2)".
     */
    public void setCount() {
        int count = 0;
        for (int i = 0; i < PatientList.size(); i++) {
            if (PatientList.get(i).isCheck()) {
                count++;
            }
        }

        setRightTxt(clickListener, "群发(" + count + ")");
    }
}
