/*
 * Shows consultation records loaded with QuickApi.getQuickHistoryList(false, ...). A row with
 * status "HANDLING" opens a chat, and its end button calls QuickApi.end. The list reloads on
 * pull-to-refresh, after every end request, and whenever a REFRESH_QUICK_UNDERWAY broadcast
 * arrives; QuicklyWaitFragment sends that broadcast after accepting a consultation. quickList is
 * handed to the adapter, so every change mutates it in place and is followed by
 * notifyDataSetChanged. The receiver is registered in initView and unregistered in onDestroyView.
 */
package doctor.stone.quickfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class QuicklyUnderwayFragment extends BaseFragment
        implements MyOnItemClickListener, QuickAdapter.OnViewClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Passed to the adapter at construction; keep mutating this same list rather than assigning a
     * new one.
     */
    private List<Quick> quickList;
    private QuickAdapter adapter;

    /**
     * Empties and redraws the list at once, so stale rows disappear before the reload request
     * completes.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            quickList.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_layout_no_title;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        initReceiver();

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

    /**
     * Registers on the host activity, so the unregister in onDestroyView must go through that same
     * activity.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstant.REFRESH_QUICK_UNDERWAY);
        getActivity().registerReceiver(receiver, filter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registration in initView; without it the activity would keep delivering
        // broadcasts into a fragment whose views are gone.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    protected void initData() {
        // Only code 200 replaces the rows, and any other code or error leaves them unchanged.
        // onAfter stops the swipe spinner in every outcome.
        QuickApi.getQuickHistoryList(false, new APIResponseCallback<QuickResult>(QuickResult.class) {
            @Override
            public void onResponse(ResponseWrapper<QuickResult> response, int id) {
                if (response.getCode() == 200) {
                    quickList.clear();
                    quickList.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                    // Hides the RecyclerView when the result is empty and shows it again once rows
                    // arrive.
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

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Only rows with status "HANDLING" open ChatActivity. The chat gets a Bundle under "bundle"
     * holding chatType 1, the patient's id converted by UrlContact.getEMUserId, and the nickname
     * as chat name.
     */
    @Override
    public void OnClickListener(View view, int position) {
        if (quickList.get(position).getStatus().equals("HANDLING")) {
            Intent intent = new Intent(mActivity, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            bundle.putString("userId", UrlContact.getEMUserId(quickList.get(position).getPatient()));
            bundle.putString("chatName", quickList.get(position).getNickname());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onEndOrAcceptClick(View view, final int position) {

        // position is captured at click time and is used again when the response arrives.
        QuickApi.end(quickList.get(position).getId(), new APIResponseCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                // On 200 the row is removed locally for immediate feedback. Code 10320 shows the
                // same success toast but leaves the row for the reload to handle.
                if (response.getCode() == 200) {
                    quickList.remove(position);
                    adapter.notifyDataSetChanged();
                    showToast("成功结束问诊");
                } else if (response.getCode() == 10320) {
                    showToast("成功结束问诊");
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
            }

            // Closes the dialog opened in onBefore and then reloads, so the list matches the
            // server whatever the response or error.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
                initData();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

    @Override
    public void onRefresh() {
        initData();
    }
}
