/*
 * Shows a pull-to-refresh, endlessly scrolling list of follow-ups of one type, read from the
 * fragment's arguments. initData, onRefresh and refreshData call getData(REFRESH) with page 0,
 * which replaces the list, while the scroll listener advances page and calls getData(LOAD), which
 * appends the next page. The page counter and the isLoading and isCanLoad flags are shared by the
 * scroll listener, the refresh paths and the request callbacks. Tapping a row opens a dialog whose
 * delete button removes that follow-up on the server and, on a 200 code, from the list.
 */
package doctor.stone.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.VisitAdapter;
import doctor.stone.api.FollowupApi;
import doctor.stone.base.BaseFragment;
import doctor.stone.bean.Followup;
import doctor.stone.bean.FollowupResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.DownUpDialog;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VisitFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private List<Followup> followupList;
    /**
     * These values are sent as the type filter; of the three, only FUTURE also sets an ascending
     * order in getData.
     */
    public static final String PAST = "OUT_OF_DATE";//已过期
    public static final String PRESENT = "DUE_IN_TODAY";//当前
    public static final String FUTURE = "VALID";//未到（当期之后）

    protected boolean isLoading = false;  //是否正在加载
    protected boolean isCanLoad = true;  //是否还可以继续加载
    protected LinearLayoutManager manager;

    /**
     * Zero-based page index; the scroll listener raises it before a load and a failed load lowers
     * it again.
     */
    protected int page = 0;
    /**
     * Rows asked for per page; a reply with fewer rows ends further loading.
     */
    protected int size = 10;

    /**
     * Given to getData as stat: REFRESH clears the list on success and stops the spinner, LOAD
     * appends and clears isLoading.
     */
    protected static final int REFRESH = 0;
    protected static final int LOAD = 1;
    private VisitAdapter adapter;
    private String type = PRESENT;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A missing "type" argument yields null here, which sends no order and a null type filter.
        type = bundle.getString("type");
        // 设置下拉进度的主题颜色
        swipe.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);
        manager = new LinearLayoutManager(getActivity());
        followupList = new ArrayList<>();
        adapter = new VisitAdapter(getActivity(), followupList);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, final int position) {
                View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.pop_edit_select1, null);
                final DownUpDialog dialog = new DownUpDialog(mActivity);
                dialog.setContentView(dialogView);
                dialogView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped row's server id is sent, and the dialog closes at once
                        // without waiting for the reply.
                        FollowupApi.deleteFollowup(followupList.get(position).getFollowupId(), new APIResponseCallback<FollowupResult>(FollowupResult.class) {
                            @Override
                            public void onResponse(ResponseWrapper<FollowupResult> response, int id) {
                                if (response.getCode() == 200) {
                                    // The row is removed by object, then the whole adapter is
                                    // redrawn.
                                    followupList.remove(followupList.get(position));
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On failure the list is left as it was.
                                super.onError(call, e, id);
                            }
                        });
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                    // Loading triggers once the visible count reaches the item count minus three,
                    // also when a fling jumps past it. For example, with 20 items it triggers from
                    // position 16 on. It never triggers while refreshing, while a load is running,
                    // or after the last page.
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    if (isCanLoad &&
                            lastItemPosition + 1 >= adapter.getItemCount() - 3 &&
                            !swipe.isRefreshing()
                            && !isLoading) {
                        // The flag is set before the request so scroll events during the load
                        // trigger nothing more; onAfter clears it.
                        isLoading = true;
                        // page is raised before getData, which reads the field when building the
                        // request.
                        page++;
                        getData(LOAD);
                    }

            }
        });

    }

    //获取数据
    private void getData(final int stat) {
        String order = null;
        // Only the FUTURE type sorts ascending; for the others order is left null.
        if (FUTURE.equals(type)) {
            order = "asc";
        }
        FollowupApi.getFollowupList(page, size, type, order, new APIResponseCallback<FollowupResult>(FollowupResult.class) {
            @Override
            public void onResponse(ResponseWrapper<FollowupResult> response, int id) {
                if (response.getCode() == 200) {
                    // Old rows are cleared only once the refresh reply arrives, so they stay
                    // visible meanwhile.
                    if (stat == REFRESH) followupList.clear();
                    // A short page ends paging: with size 10, a reply of 4 rows sets isCanLoad
                    // false, while 10 rows allows another request that may come back empty.
                    if (response.getResult().getRows().size() < size)
                        isCanLoad = false;  //赋值是否可以加载
                    followupList.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();//适配器刷新数据
                    // The RecyclerView is hidden while the list is empty and shown again once it
                    // has rows.
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                } else if (stat == LOAD && page > 0) {
                    page--;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed page load gives back the page it advanced, unless a refresh has reset it
                // meanwhile.
                if (stat == LOAD && page > 0) {
                    page--;
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Each request kind clears only its own state: a refresh stops the spinner, a page
                // load clears isLoading.
                if (stat == REFRESH) {//是否刷新
                    swipe.setRefreshing(false);//停止刷新
                } else {
                    isLoading = false;
                }
            }
        });

    }


    @Override
    protected void initData() {
        // The first page is fetched as a refresh so the list starts empty.
        getData(REFRESH);
    }

    @Override
    public void onRefresh() {
        // A swipe gesture has already turned the spinner on; a direct call turns it on here, so
        // that onAfter has a spinner to stop.
        if (!swipe.isRefreshing()) {//是否刷新
            swipe.setRefreshing(true);//刷新
        }
        // Paging restarts at 0 and isCanLoad is reset, since the old list may have reached its
        // last page.
        page = 0;
        isCanLoad = true;
        getData(REFRESH);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit;
    }

    public void refreshData() {
        // Like onRefresh, the list is replaced by the first page, and paging starts again.
        page = 0;
        isCanLoad = true;
        getData(REFRESH);
    }
}
