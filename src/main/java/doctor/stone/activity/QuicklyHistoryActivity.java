/*
 * Lists past quick consultations and lets the doctor reopen the chat of an active one or end it.
 * initData loads the rows from QuickApi into quickList, which QuickAdapter displays. A row click
 * opens ChatActivity only for rows whose status is HANDLING, and the adapter's end button calls
 * QuickApi.end. A progress dialog covers the end request, and when that request finishes the list
 * is loaded again so the row's new status shows.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.QuickAdapter;
import doctor.stone.api.QuickApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Quick;
import doctor.stone.bean.QuickResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class QuicklyHistoryActivity extends BaseTitileActivity
        implements MyOnItemClickListener, QuickAdapter.OnViewClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;

    private QuickAdapter adapter;
    private List<Quick> quickList;

    @Override
    protected int getContentViewId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    protected void initView() {
        setTitle("快速问诊历史列表");
        setBack();

        quickList = new ArrayList<>();
        adapter = new QuickAdapter(this, quickList);
        adapter.setMyOnItemClickListener(this);
        adapter.setListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // A 35dp divider in the background color spaces the rows apart.
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 35.0F), R.color.app_bg_color));

    }

    @Override
    protected void initData() {

        QuickApi.getQuickHistoryList(true, new APIResponseCallback<QuickResult>(QuickResult.class) {
            @Override
            public void onResponse(ResponseWrapper<QuickResult> response, int id) {
                // A non-200 reply or a network error leaves the current rows as they are.
                if (response.getCode() == 200) {
                    // initData runs again after ending a consultation, so replace the old rows
                    quickList.clear();
                    quickList.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

        });
    }

    @Override
    public void OnClickListener(View view, int position) {
        // Rows in any other status ignore the click.
        if (quickList.get(position).getStatus().equals("HANDLING")) {
            Intent intent = new Intent(mActivity, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            // The chat target is the patient's messaging id from UrlContact.getEMUserId, and the
            // row's nickname is used as the chat title.
            bundle.putString("userId", UrlContact.getEMUserId(quickList.get(position).getPatient()));
            bundle.putString("chatName", quickList.get(position).getNickname());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onEndOrAcceptClick(View v, int position) {
        QuickApi.end(quickList.get(position).getId(), new APIResponseCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                // A 200 reply reports success and code 10320 reports that the consultation had
                // already ended; any other code shows nothing.
                if (response.getCode() == 200) {
                    showToast("成功结束问诊");
                } else if (response.getCode() == 10320) {
                    showToast("问诊已结束");
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // The dialog shown here is closed in onAfter.
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                // onAfter closes the dialog and reloads the list, so the row's status is refreshed
                // once the request ends.
                super.onAfter(id);
                cancelDialog();
                initData();
            }
        });
    }
}
