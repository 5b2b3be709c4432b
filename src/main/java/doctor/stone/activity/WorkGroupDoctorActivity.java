/*
 * Lists the doctors of the WorkGroup passed in the bundle and searches them. The group's creator
 * can also remove a doctor through a right swipe menu. requestData loads from
 * WorkGroupApi.getWorkGroupDoctorList with a criteria string and replaces doctors completely.
 * initData passes an empty string, and the confirm button passes the trimmed text of content. A
 * tap opens DoctorDetailActivity in DETAIL mode. A successful removal drops the doctor locally and
 * sets the result WorkActivity.UPDATADOCTOR.
 */
package doctor.stone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.adapter.DoctorAdapter;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkGroupDoctorActivity extends BaseTitileActivity {
    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    private List<Doctor> doctors;
    private DoctorAdapter adapter;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.confirm)
    TextView confirm;
    private WorkGroup workGroup;
    @Override
    protected void initView() {
        // The bundle must carry "workGroup": the title and every request use it.
        workGroup = (WorkGroup) bundle.getSerializable("workGroup");
        setBack();
        setTitle(workGroup.getName()+"（所有医生）");
        doctors = new ArrayList<>();
        adapter = new DoctorAdapter(this, doctors);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("doctor", doctors.get(position));
                mBundle.putInt("type", DoctorDetailActivity.DETAIL);
                IntentUtil.startActivity(WorkGroupDoctorActivity.this, DoctorDetailActivity.class, mBundle);
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // The same value sets both width and height, so the delete item is square.
                int width = DensityUtil.dip2px(mActivity, 70);
                // 右侧
                rightMenu.addMenuItem(new SwipeMenuItem(mActivity)
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(width));
            }
        });
        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu closes before any check, so it also closes when the removal is refused.
                closeable.smoothCloseMenu();

                if (direction==SwipeMenuRecyclerView.RIGHT_DIRECTION){
                    // The right menu built above has only one item, at position 0.
                    switch (menuPosition){
                        case 0:
                            //右侧
                            if (workGroup.getCreateBy()!= App.user.getId()){
                                showToast("您不是管理员，不能踢人");
                                break;
                            }
                            // The doctor is taken at swipe time and removed from doctors by
                            // itself when the response arrives, as the list may have changed.
                            final Doctor doctor = doctors.get(adapterPosition);
                            WorkGroupApi.removeWorkGroupMember(workGroup.getId(), doctor.getId(), new APIResponseCallback<String>(String.class) {
                                @Override
                                public void onResponse(ResponseWrapper<String> response, int id) {
                                    if (response.getCode()==200){
                                        doctors.remove(doctor);
                                        adapter.notifyDataSetChanged();
                                        // Only a result code is set, with no data intent.
                                        setResult(WorkActivity.UPDATADOCTOR);
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }
                            });
                            break;
                    }
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means text made only of spaces searches with an empty string, the same
                // as the first load.
                requestData(content.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        requestData("");
    }
    private void requestData(String criteria){
        WorkGroupApi.getWorkGroupDoctorList(workGroup.getId(), new APIResponseListCallback<Doctor>(Doctor.class) {
            @Override
            public void onResponse(ResponseListWrapper<Doctor> response, int id) {
                if (response.getCode()==200){
                    // The list is cleared before adding, so results replace the previous list. An
                    // empty result hides the RecyclerView and a later non-empty one shows it
                    // again. A non-200 code keeps the old list and visibility.
                    doctors.clear();
                    doctors.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    if (adapter.getItemCount()==0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            }
        },criteria);
    }
    @Override
    protected int getContentViewId() {
        // This layout must contain rv, content and confirm, because the view binding requires all
        // three.
        return R.layout.activity_work_group_doctor;
    }
}
