/*
 * Lists consultations from QuickApi.getQuickList and lets the doctor accept one through
 * QuickApi.order. On acceptance it broadcasts REFRESH_QUICK_UNDERWAY so the underway list reloads,
 * then opens a chat with that patient. initData loads the list, and onRefresh calls it again on
 * pull-to-refresh. quickList backs the adapter, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
package doctor.stone.quickfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.activity.ChatActivity;
import doctor.stone.adapter.QuickAdapter;
import doctor.stone.api.QuickApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseFragment;
import doctor.stone.bean.Quick;
import doctor.stone.bean.QuickResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class QuicklyWaitFragment extends BaseFragment
        implements MyOnItemClickListener, QuickAdapter.OnViewClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private List<Quick> quickList;
    private QuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_layout_no_title;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        quickList = new ArrayList<>();
        adapter = new QuickAdapter(getActivity(), quickList);
        adapter.setMyOnItemClickListener(this);
        adapter.setListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(getActivity(), 35), R.color.app_bg_color));

        swipe.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Only code 200 replaces the rows. Unlike the underway list, the RecyclerView stays
        // visible when empty. onAfter stops the swipe spinner in every outcome.
        QuickApi.getQuickList(new APIResponseCallback<QuickResult>(QuickResult.class) {
            @Override
            public void onResponse(ResponseWrapper<QuickResult> response, int id) {
                if (response.getCode() == 200) {
                    quickList.clear();
                    quickList.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Empty, so tapping a waiting row does nothing; only the accept button acts.
     */
    @Override
    public void OnClickListener(View view, int position) {
    }

    @Override
    public void onEndOrAcceptClick(View view, final int position) {

        // position is captured at click time and reused when the response arrives.
        QuickApi.order(quickList.get(position).getId(), new APIResponseCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                // Broadcasts before opening the chat so the underway tab already has fresh data
                // when the doctor returns.
                if (response.getCode() == 200) {
                    getActivity().sendBroadcast(new Intent()
                            .setAction(ActionConstant.REFRESH_QUICK_UNDERWAY));
                    showToast("您已接诊");
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 1);
                    // The row is read here, before the removal below shifts the indexes.
                    bundle.putString("userId", UrlContact.getEMUserId(quickList.get(position).getPatient()));
                    bundle.putString("chatName", quickList.get(position).getNickname());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (response.getCode() == 10320) {
                    showToast("该问诊已被抢走");
                } else if (response.getCode() == 10321) {
                    showToast("该问诊已过期");
                }
                // Runs for every response code, including 10320, 10321 and any other, so the row
                // disappears even when acceptance fails. For example, accepting row 2 of 5 leaves
                // 4 rows, with the old row 3 now at index 2. An onError call removes nothing, and
                // no reload follows.
                quickList.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
            }

            // Closes the progress dialog opened in onBefore.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }
        });

    }

    @Override
    public void onRefresh() {
        initData();
    }
}
