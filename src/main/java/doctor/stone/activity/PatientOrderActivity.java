/*
 * Shows the appointment list of one patient, passed in as a Serializable under "patient". initView
 * reads the patient, titles the screen with the nickname and attaches an adapter over
 * patientOrders. initData requests that patient's orders from PatientApi and appends the returned
 * rows. Errors are swallowed, leaving the list empty.
 */
package doctor.stone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.PatientOrderAdapter;
import doctor.stone.api.PatientApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Order;
import doctor.stone.bean.OrderResult;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PatientOrderActivity extends BaseTitileActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    private List<Order> patientOrders;
    private PatientOrderAdapter adapter;
    private Patient patient;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_order;
    }

    @Override
    protected void initView() {
        // bundle is filled by the base class; if it holds no "patient", patient is null and the
        // title line below throws.
        patient = (Patient) bundle.getSerializable("patient");
        setBack();
        setTitle(patient.getNickname() + "的预约列表");

        patientOrders = new ArrayList<>();
        adapter = new PatientOrderAdapter(this, patientOrders);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The 10 dp gap is converted to pixels for the divider drawn between orders.
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 10), R.color.app_bg_color));
    }

    @Override
    protected void initData() {
        PatientApi.getPatientOrderList(
                patient.getId(),
                new APIResponseCallback<OrderResult>(OrderResult.class) {
                    @Override
                    public void onResponse(ResponseWrapper<OrderResult> response, int id) {
                        if (response.getCode() == 200) {
                            // The orders come from the rows inside the OrderResult and are
                            // appended to the list the adapter already holds.
                            patientOrders.addAll(response.getResult().getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                }
        );
    }


}
