/*
 * Lists one patient's medical records. The patient id comes from a serialized Patient or a
 * patientId string, and the Patient wins when both are present. Records are fetched into a list
 * shared with the RecyclerView adapter. A tap opens the record's page in MedicalWebViewActivity
 * for a result, and result code 2 reloads the list.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.MedicalRecordAdapter;
import doctor.stone.api.MedicalRecordApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.MedicalRecord;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历
 */
public class MedicalRecordActivity extends BaseTitileActivity implements MyOnItemClickListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Optional; when present, its id overrides the id field.
     */
    private Patient patient;
    /**
     * The request key, taken from the "patientId" extra or built from the patient's numeric id.
     */
    private String id;
    MedicalRecordAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and the adapter
     * notified, never replaced.
     */
    List<MedicalRecord> medicalRecordList;

    @Override
    protected void initView() {
        // bundle is provided by the base activity; either extra may be absent.
        patient = (Patient) bundle.getSerializable("patient");
        id = bundle.getString("patientId");
        setBack();
        setTitle("病历");
        medicalRecordList = new ArrayList<>();
        adapter = new MedicalRecordAdapter(this, medicalRecordList);
        adapter.setMyOnItemClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), R.color.divider));
    }

    @Override
    protected void initData() {
        // A Patient id of 15 becomes "15" here, replacing any patientId extra.
        if (patient != null)
            id = patient.getId() + "";
        // With neither extra set, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(id)) {
            showToast("无法获取到病历");
            return;
        }
        //获取病历记录列表
        MedicalRecordApi.getMedicalRecordList(id, new APIResponseListCallback<MedicalRecord>(MedicalRecord.class) {

            @Override
            public void onResponse(ResponseListWrapper<MedicalRecord> response, int id) {
                if (response.getCode() == 200) {
                    // Results replace whatever the list already holds.
                    medicalRecordList.clear();
                    medicalRecordList.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // The list view is hidden when the server returns no records and shown again
                    // when some arrive.
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    protected int getContentViewId() {
        // The layout must contain a RecyclerView with id rv for the binding to succeed.
        return R.layout.activity_work_group;
    }


    @Override
    public void OnClickListener(View view, int position) {
        final Bundle bundle = new Bundle();
        bundle.putString("title", "病历详情");
        bundle.putString("url", medicalRecordList.get(position).getPage());
        bundle.putSerializable("MedicalRecord", medicalRecordList.get(position));
        // Request code 1 is matched in onActivityResult below.
        startActivityForResult(new Intent(mActivity, MedicalWebViewActivity.class).putExtra("bundle", bundle), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an edit the records are loaded again, so a record opened next carries what was saved.
        if (requestCode == 1 && resultCode == 2) {
            initData();
        }
    }
}
