/*
 * Lists follow-ups and sends a reminder for the ones the user ticked. initData issues two list
 * requests of up to 100 rows each from the inherited page. "DUE_IN_TODAY" rows are inserted at the
 * front and "VALID" rows are appended, so due-today rows lead whichever reply arrives first. The
 * title bar's "发送" action collects the ids of follow-ups whose isSelect flag is set and posts
 * them. On success it awards DFSSFTX points and closes the screen.
 */
package doctor.stone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.VisitSelectAdapter;
import doctor.stone.api.FollowupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Followup;
import doctor.stone.bean.FollowupResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.PointType;
import doctor.stone.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SendVisitRemindActivity extends BaseTitileActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    private VisitSelectAdapter adapter;
    private List<Followup> followupList;
    protected LinearLayoutManager manager;

    @Override
    protected void initView() {
        setBack();
        setTitle("发送提醒");

        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the whole shared list, so the ids follow the list's display order.
                List<Long> followupIds = new ArrayList<>();
                for (Followup followup : followupList) {
                    if (followup.isSelect()) {
                        followupIds.add(followup.getFollowupId());
                    }
                }
                // With nothing ticked, the method stops with a toast and no request is sent.
                if(followupIds.size()==0){
                    showToast("尚未选择任何内容");
                    return;
                }
                FollowupApi.sendRemind(followupIds, new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            showToast("发送成功");
                            // Points are claimed only after the server confirms with code 200; on
                            // any other code the screen stays open with no message.
                            UserManager.getInstance().userPointGet(PointType.DFSSFTX);
                            finish();
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Shown here and cancelled in onAfter, so the progress dialog brackets
                        // exactly one send request.
                        showDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        cancelDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }
        }, "发送");

        manager = new LinearLayoutManager(this);
        followupList = new ArrayList<>();
        adapter = new VisitSelectAdapter(this, followupList);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // Both requests start together and their replies can arrive in either order; the insert
        // position below keeps the due-today rows first regardless.
        FollowupApi.getFollowupList(page, 100, "DUE_IN_TODAY", null, new APIResponseCallback<FollowupResult>(FollowupResult.class) {
            @Override
            public void onResponse(ResponseWrapper<FollowupResult> response, int id) {
                if (response.getCode() == 200) {
                    // Inserting at index 0 puts these rows ahead of anything already added. For
                    // example, if the VALID reply lands first with 3 rows and this one later with
                    // 2, the list ends up with 2 due-today rows followed by 3 valid rows.
                    followupList.addAll(0, response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                    // This is checked after each reply, so the list is hidden until at least one
                    // of the two requests returns rows.
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

        // Appends to the end so these rows follow the due-today rows, even when this reply arrives
        // second.
        FollowupApi.getFollowupList(page, 100, "VALID", null, new APIResponseCallback<FollowupResult>(FollowupResult.class) {
            @Override
            public void onResponse(ResponseWrapper<FollowupResult> response, int id) {
                if (response.getCode() == 200) {
                    followupList.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_visit_remind;
    }

}
