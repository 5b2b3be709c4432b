/*
 * Shows the doctor's patients filtered by a label and value picked in a ScreenDialog, and opens
 * PatientDetailActivity with chat enabled when a row is tapped. initView builds the adapter over
 * patientList and makes the right title image open the dialog. initData creates that dialog and
 * triggers the first, unfiltered search. search stores the label and value in a shared map and
 * requests the list from UserApi. The response refills patientList in place, and the adapter is
 * notified.
 */
package doctor.stone.activity;

import android.os.Bundle;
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
import doctor.stone.dialog.ScreenDialog;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PatientGroupActivity extends BaseTitileActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<Patient> patientList;
    private PatientAdapter adapter;
    private ScreenDialog dialog;
    /**
     * Reused across searches; each search overwrites only the label and value keys, so the request
     * always carries exactly those two entries.
     */
    private Map<String, String> map = new HashMap<>();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_group;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("患者分组");
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned in initData, not in initView, so this listener relies on
                // initData having run before the image is tapped.
                dialog.show();
            }
        }, R.mipmap.screen_white);

        patientList = new ArrayList<>();
        // The adapter keeps this same list instance, which is why results are copied into it and
        // never replaced.
        adapter = new PatientAdapter(this, patientList, false);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                // The selected Patient travels as a Serializable extra together with the mode flag
                // DETAIL_WITH_CHAT.
                bundle.putSerializable("patient", patientList.get(position));
                bundle.putInt("type", PatientDetailActivity.DETAIL_WITH_CHAT);
                IntentUtil.startActivity(mActivity, PatientDetailActivity.class, bundle);
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {

        dialog = new ScreenDialog(this);
        dialog.setOnItemSelectClickListener(new ScreenDialog.OnItemSelectClickListener() {
            @Override
            public void onItemSelectClick(String label, String value) {
                search(label, value);
            }
        });

        // Initial load: "无" is the no-label choice, so this sends label "" and value "".
        search("无", "");

    }

    private void search(String label, String value) {
        // "无" is treated as "no filter" and turned into an empty label; any other label is sent as
        // given. Example: ("无", "") puts label="" and value="".
        if (label.equals("无")) {
            map.put("label", "");
        } else {
            map.put("label", label);
        }
        map.put("value", value);
        UserApi.getPatientList(map, new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {

                // The list is cleared before the code check, so a non-200 reply leaves an empty
                // list while the RecyclerView keeps its previous visibility.
                patientList.clear();
                if (response.getCode() == 200) {
                    patientList.addAll(response.getResult());
                    // An empty result hides the RecyclerView instead of showing blank rows.
                    if (patientList.size() <= 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // A loading dialog is shown before the request, and onAfter cancels it whether or
                // not the response succeeded.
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
