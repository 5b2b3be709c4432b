/*
 * Lists advice entries from TreatmentAdviceApi so that one can be picked for a patient. initView
 * reads patientId from the inherited bundle and sets up the adapter, and initData appends the
 * fetched list. Tapping a row opens AdviceEditActivity in SEND mode with that patient and the
 * chosen advice. When that screen returns result code 2 for request code 1, this screen finishes
 * as well.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.AdviceAdapter;
import doctor.stone.api.TreatmentAdviceApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Advice;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class AdviceTemplateListActivity extends BaseTitileActivity implements MyOnItemClickListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    AdviceAdapter adapter;
    List<Advice> adviceList;
    private int patientId;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_group;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("咨询建议");
        // Bundle.getInt returns 0 when the "patientId" key is missing.
        patientId = bundle.getInt("patientId");
        adviceList = new ArrayList<>();
        adapter = new AdviceAdapter(this, adviceList);
        adapter.setMyOnItemClickListener(this);

        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1),
                R.color.divider));
    }

    @Override
    protected void initData() {
        TreatmentAdviceApi.getAdviceList(new APIResponseListCallback<Advice>
                (Advice.class) {
            @Override
            public void onResponse(ResponseListWrapper<Advice> response, int id) {

                if (response.getCode() == 200) {
                    adviceList.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // The whole list view is hidden when a 200 reply brings no entries. Non-200
                    // replies change nothing.
                    if (adviceList.size() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }

    @Override
    public void OnClickListener(View view, int position) {
        // The chosen Advice object is passed along with the patient id and the SEND mode.
        AdviceEditActivity.showForResult(this, AdviceEditActivity.SEND,
                patientId, adviceList.get(position)
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair closes the screen. Other results keep it open.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }
}
