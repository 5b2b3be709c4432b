/*
 * The user types a keyword and starts the search either with the confirm button or with the
 * keyboard's search action. Both paths call search, which rejects an empty keyword. Otherwise it
 * asks UserApi.getPatientList for matches and replaces the shared patients list that the adapter
 * displays. A loading dialog covers the request from onBefore to onAfter.
 */
package doctor.stone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.PatientAdapter;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Searches my patients by name, phone or invitation code and lists the matches. Tapping one opens
 * PatientDetailActivity in its chat mode, as the patient tab does.
 */
public class PatientSearchActivity extends BaseTitileActivity {
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Same list instance handed to the adapter; it is changed in place so notifyDataSetChanged
     * shows the new results.
     */
    private List<Patient> patients;
    private PatientAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_search;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("搜索患者");
        patients = new ArrayList<>();
        adapter = new PatientAdapter(this, patients, false);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                // The tapped Patient travels as a Serializable extra, so PatientDetailActivity
                // gets a copy, not this list entry.
                bundle.putSerializable("patient", patients.get(position));
                bundle.putInt("type", PatientDetailActivity.DETAIL_WITH_CHAT);
                IntentUtil.startActivity(mActivity, PatientDetailActivity.class, bundle);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and never reaches the server.
                search(content.getText().toString().trim());
            }
        });
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the search key; returning true consumes it so the keyboard's
                // default action doesn't also run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(content.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void search(String keyword) {
        // Blank keyword: a hint toast, and no request is made.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入患者姓名/手机号/邀请码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The keyword is sent as the only request parameter.
        map.put("keyword", keyword);
        UserApi.getPatientList(map, new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                // Cleared before the code check, so a failed response also empties the previous
                // results.
                patients.clear();
                if (response.getCode() == 200) {
                    patients.addAll(response.getResult());
                }
                adapter.notifyDataSetChanged();
                // Also shown after a non-200 reply, since the list is empty then too.
                if (patients.isEmpty()) {
                    showToast("没有找到该患者");
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog opens before the request and closes in onAfter.
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }
        });
    }
}
