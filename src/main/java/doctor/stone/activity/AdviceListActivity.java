/*
 * Lists the treatment advices of one patient and opens the chosen one in the detail screen.
 * initView reads the Patient from the bundle and sets up the adapter over adviceList. initData
 * fetches that patient's advices and appends them to the same list. The activity itself is the
 * item click listener.
 */
package doctor.stone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.AdviceAdapter;
import doctor.stone.api.TreatmentAdviceApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Advice;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class AdviceListActivity extends BaseTitileActivity implements MyOnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;

    AdviceAdapter adapter;
    List<Advice> adviceList;
    private Patient patient;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_group;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("咨询建议");
        // Read under the key "patient"; both initData and the click handler use its id.
        patient = (Patient) bundle.getSerializable("patient");
        adviceList = new ArrayList<>();
        adapter = new AdviceAdapter(this, adviceList);
        // Taps arrive at OnClickListener below, along with the row position.
        adapter.setMyOnItemClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), R.color.divider));
    }

    @Override
    protected void initData() {
        TreatmentAdviceApi.getPatientAdviceList(patient.getId(), new APIResponseListCallback<Advice>(Advice.class) {

            @Override
            public void onResponse(ResponseListWrapper<Advice> response, int id) {
                // Only code 200 updates the list; other codes change nothing here.
                if (response.getCode() == 200) {
                    // Appends rather than replaces, so the new rows are added after whatever the
                    // list already holds.
                    adviceList.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // An empty result hides the RecyclerView: zero advices returned leaves size 0
                    // and the list GONE, while any row makes it visible.
                    if (adviceList.size() == 0) {
                        rv.setVisibility(View.GONE);
                    }else{
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void OnClickListener(View v, int position) {
        // Opens the detail as PATIENT with this patient's id, so it loads through the patient
        // endpoint and shows no edit menu.
        AdviceDetailActivity.show(this, adviceList.get(position).getId(), AdviceDetailActivity.PATIENT, patient.getId());
    }
}
