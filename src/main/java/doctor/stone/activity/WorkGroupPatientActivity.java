/*
 * Shows one work group's patients in a swipeable list, where the user can search, open a patient's
 * detail page, or remove a patient by swiping. The work group comes serialized in the launch
 * bundle and is read in initView; requestData and the swipe handler both use its id, so they
 * depend on it being set there first. The first load and the confirm button both go through
 * requestData, which refills the shared patientList in place so the adapter, built over that same
 * list, sees each change. Detail lookups, removals and loads are asynchronous API calls that act
 * only on a 200 code; their error callbacks leave the screen as it is.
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
import doctor.stone.adapter.PatientAdapter;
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
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkGroupPatientActivity extends BaseTitileActivity {


    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.confirm)
    TextView confirm;
    private WorkGroup workGroup;
    /**
     * Owned by this activity and shared with the adapter; every update changes this same instance
     * and is followed by a notify call, because the adapter keeps its reference.
     */
    private List<Patient> patientList;
    private PatientAdapter adapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_group_doctor;
    }

    @Override
    protected void initView() {
        // The launch bundle must carry a WorkGroup under "workGroup", because the title and every
        // request below dereference it.
        workGroup = (WorkGroup) bundle.getSerializable("workGroup");
        setBack();
        setTitle(workGroup.getName() + "（所有患者）");
        patientList = new ArrayList<>();
        adapter = new PatientAdapter(this, patientList);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View v, int pos) {
                // Fetches the full patient record by id before opening the detail screen, so the
                // detail page gets the server's copy rather than the list entry.
                UserApi.getPatientInfoWithID(patientList.get(pos).getId(), new APIResponseCallback<Patient>(Patient.class) {
                    @Override
                    public void onResponse(ResponseWrapper<Patient> response, int id) {
                        if (response.getCode() == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("patient", response.getResult());
                            // Opens the detail page in its DETAIL_WITH_CHAT mode.
                            bundle.putInt("type", PatientDetailActivity.DETAIL_WITH_CHAT);
                            IntentUtil.startActivity(mActivity, PatientDetailActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        swipe();

        // Search sends the trimmed text back to the server and does not filter the current list
        // locally.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(content.getText().toString().trim());
            }
        });

    }

    private void swipe() {
        // 设置菜单创建器。
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each delete item is square, with both sides taken from
                // DensityUtil.dip2px(mActivity, 70).
                int width = DensityUtil.dip2px(mActivity, 70);
                int height = DensityUtil.dip2px(mActivity, 70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity).setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        });

        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
                closeable.smoothCloseMenu();// 关闭被点击的菜单。

                // The right menu has only one item, the delete item at index 0, so this test
                // matches a tap on delete.
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                    // Only the group's creator, compared by user id, may remove members; anyone
                    // else gets a toast and no request is sent.
                    if (workGroup.getCreateBy() != App.user.getId()) {
                        showToast("您不是管理员，不能踢人");
                        return;
                    }
                    // The patient is taken at swipe time, as the list may have changed by the
                    // time the response arrives.
                    final Patient patient = patientList.get(adapterPosition);
                    WorkGroupApi.removeWorkGroupMember(workGroup.getId(), patient.getId(), new APIResponseCallback<String>(String.class) {
                        @Override
                        public void onResponse(ResponseWrapper<String> response, int id) {
                            if (response.getCode() == 200) {
                                // Removes by object rather than by index, so the entry captured at
                                // swipe time is the one removed even if positions have shifted.
                                patientList.remove(patient);
                                adapter.notifyDataSetChanged();
                                // Sets the result code to WorkActivity.UPDATAPATIENT so the
                                // launching screen can tell that membership changed.
                                setResult(WorkActivity.UPDATAPATIENT);
                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });

                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load sends an empty search string.
        requestData("");
    }

    private void requestData(String content) {
        // The search text goes in as the last argument, after the callback; the parameter shadows
        // the EditText field of the same name.
        WorkGroupApi.getWorkGroupPatientList(workGroup.getId(), new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                if (response.getCode() == 200) {
                    // Clearing and then adding replaces the whole list with the server's result:
                    // for example, 5 old rows and 3 returned leave 3 rows.
                    patientList.clear();
                    patientList.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // The list view is hidden when no patients come back and shown again after a
                    // later non-empty result.
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }

            }
        }, content);
    }


}
