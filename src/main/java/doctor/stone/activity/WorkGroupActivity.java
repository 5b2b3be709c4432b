/*
 * Lists the work groups from WorkGroupApi.getWorkGroupList and opens
 * WorkGroupPatientSelectActivity with the tapped WorkGroup. The "type" int from the launching
 * bundle decides which "from" value is passed: START_DP_GROUP_CHAT sends FROM_WORKGROUP and
 * CHECK_PATIENT_GROUP sends FROM_PATIENT. initView creates datas and the adapter, and initData's
 * callback fills that same list. So initView must run before initData.
 */
package doctor.stone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.WorkAdapter;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkGroupActivity extends BaseTitileActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    WorkAdapter adapter;
    /**
     * The adapter shows this exact list instance, so every change made to it must be followed by
     * notifyDataSetChanged.
     */
    List<WorkGroup> datas;
    private int type = 0;
    public static final int START_DP_GROUP_CHAT = 0;
    public static final int CHECK_PATIENT_GROUP = 1;

    @Override
    protected void initView() {
        // Bundle.getInt returns 0 when the key is missing, so a launch without "type" acts as
        // START_DP_GROUP_CHAT.
        type = bundle.getInt("type");
        setTitle("工作组");
        setBack();
        rv.setLayoutManager(new LinearLayoutManager(this));
        datas = new ArrayList<>();
        adapter = new WorkAdapter(this, datas);
        rv.setAdapter(adapter);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("workGroup",datas.get(position));
                // Any type other than 0 or 1 matches no case, and the tap opens nothing.
                switch (type){
                    case START_DP_GROUP_CHAT:
                        mBundle.putInt("from",WorkGroupPatientSelectActivity.FROM_WORKGROUP);
                        IntentUtil.startActivity(WorkGroupActivity.this,WorkGroupPatientSelectActivity.class,mBundle);
                        break;
                    case CHECK_PATIENT_GROUP:
                        mBundle.putInt("from",WorkGroupPatientSelectActivity.FROM_PATIENT);
                        IntentUtil.startActivity(WorkGroupActivity.this,WorkGroupPatientSelectActivity.class,mBundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        WorkGroupApi.getWorkGroupList(new APIResponseListCallback<WorkGroup>(WorkGroup.class) {
            @Override
            public void onResponse(ResponseListWrapper<WorkGroup> response, int id) {
                // Only code 200 adds rows, and addAll appends to the existing rows instead of
                // replacing them. Any other code leaves the list as it was.
                if (response.getCode() == 200) {
                    datas.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain a RecyclerView with id rv, because the view binding requires
        // that view.
        return R.layout.activity_work_group;
    }
}
