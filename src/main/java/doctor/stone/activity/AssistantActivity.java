/*
 * Loads a list of doctor records from the server through SettingApi.getAssistants, shows them in a
 * vertical list, and calls a listed person's mobile number when their row is tapped. initView
 * creates an empty list and hands that same object to the adapter. initData's response then fills
 * the list in place and only needs a notify to redraw. The tap handler reads from the same list by
 * position, so adapter rows and list order must stay aligned.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.DoctorAdapter;
import doctor.stone.api.SettingApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生助理
 */

public class AssistantActivity extends BaseTitileActivity implements MyOnItemClickListener{


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.activity_assistant)
    LinearLayout activityAssistant;

    /**
     * The adapter and the network callback both work on the single doctorList created in initView.
     */
    DoctorAdapter adapter;
    List<Doctor> doctorList;

    @Override
    protected void initView() {
        setBack();
        setTitle("医生助理");
        doctorList = new ArrayList<>();
        adapter = new DoctorAdapter(this, doctorList);
        adapter.setMyOnItemClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        SettingApi.getAssistants(new APIResponseListCallback<Doctor>(Doctor.class) {
            @Override
            public void onResponse(ResponseListWrapper<Doctor> response, int id) {
                // Non-200 responses are ignored, which leaves the list empty and the RecyclerView
                // at its layout's visibility.
                if (response.getCode() == 200) {
                    doctorList.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // Hides the RecyclerView when the server returns no entries and shows it
                    // otherwise.
                    if (doctorList.size() == 0){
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
        return R.layout.activity_assistant;
    }


    @Override
    public void OnClickListener(View view, int pos) {
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission; pos indexes doctorList directly.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + doctorList.get(pos).getMobile())));
    }
}
