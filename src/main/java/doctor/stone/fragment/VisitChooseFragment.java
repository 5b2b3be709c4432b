/*
 * Shows a pull-to-refresh, endlessly scrolling list of follow-ups filtered by a type and an id
 * read from the fragment's arguments. initData, onRefresh and refreshData call getData(REFRESH)
 * with page 0, which replaces the list, while the scroll listener advances page and calls
 * getData(LOAD), which appends. The flags isLoading and isCanLoad and the page counter are shared
 * between the scroll listener, the refresh paths and the request callbacks. Tapping a row opens a
 * dialog whose delete button removes that follow-up on the server and, on a 200 code, from the
 * list.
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

public class VisitChooseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private List<Followup> followupList;
    /**
     * These values are sent as the type filter; only FUTURE also changes the sort order, see
     * getData.
     */
    public static final String PAST = "OUT_OF_DATE";//已过期
    public static final String PRESENT = "DUE_IN_TODAY";//当前
    public static final String FUTURE = "VALID";//未到（当期之后）

    protected boolean isLoading = false;  //是否正在加载
    protected boolean isCanLoad = true;  //是否还可以继续加载
    protected LinearLayoutManager manager;

    /**
     * Zero-based page index sent with each request; it is raised before a page load and lowered
     * again when that load fails.
     */
    protected int page = 0;
    /**
     * Page size; a reply with fewer rows than this marks the last page.
     */
    protected int size = 10;

    /**
     * Passed to getData as stat: REFRESH replaces the list and stops the spinner when done, LOAD
     * appends and clears isLoading when done.
     */
    protected static final int REFRESH = 0;
    protected static final int LOAD = 1;
    private VisitAdapter adapter;
    /**
     * Filter id sent with every list request alongside type.
     */
    private String id = "";
    private String type = PRESENT;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Bundle.getString gives null for a missing key, so the defaults above are replaced even
        // then; a null type just sends no order.
        type = bundle.getString("type");
        id = bundle.getString("id");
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
                        // The dialog is dismissed right after the request is sent, without waiting
                        // for the reply.
                        FollowupApi.deleteFollowup(followupList.get(position).getFollowupId(), new APIResponseCallback<FollowupResult>(FollowupResult.class) {
                            @Override
                            public void onResponse(ResponseWrapper<FollowupResult> response, int id) {
                                if (response.getCode() == 200) {
                                    // The row is removed by object rather than by index, and the
                                    // whole adapter is redrawn.
                                    followupList.remove(followupList.get(position));
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed delete leaves the list unchanged.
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

                // The next page is requested once three or fewer items remain below the last
                // visible one, also when a fling jumps past it. With 10 items, that is from
                // position 6 on.
                int lastItemPosition = manager.findLastVisibleItemPosition();
                if (isCanLoad &&
                        lastItemPosition + 1 >= adapter.getItemCount() - 3 &&
                        !swipe.isRefreshing()
                        && !isLoading) {
                    // isLoading is set before the request so further scroll events during the load
                    // start no second page; onAfter clears it.
                    isLoading = true;
                    // page is advanced first because getData reads the field when it builds the
                    // request.
                    page++;
                    getData(LOAD);
                }

            }
        });
        // The refresh spinner cycles through these four colours.
        swipe.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);

    }

    //获取数据
    private void getData(final int stat) {
        String order = null;
        // Only the FUTURE type asks for ascending order; for the other types order stays null.
        if (FUTURE.equals(type)) {
            order = "asc";
        }
        FollowupApi.getChooseFollowupList(page, size, id, type, order, new APIResponseCallback<FollowupResult>(FollowupResult.class) {
            @Override
            public void onResponse(ResponseWrapper<FollowupResult> response, int id) {
                if (response.getCode() == 200) {
                    // A refresh clears the old rows only when its reply arrives, so the old list
                    // stays visible while it loads.
                    if (stat == REFRESH) followupList.clear();
                    // A short page is taken as the last one: 7 rows with size 10 stops loading,
                    // while exactly 10 rows allows one more request, which may return none.
                    if (response.getResult().getRows().size() < size)
                        isCanLoad = false;  //赋值是否可以加载
                    followupList.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();//适配器刷新数据
                    // The RecyclerView is hidden when the list ends up empty and shown again once
                    // it has rows.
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
                // Each kind of request resets only its own flag: a refresh stops the spinner, a
                // page load clears isLoading so the next one can start.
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
        // The first page is loaded as a refresh, so the list starts from empty.
        getData(REFRESH);
    }

    @Override
    public void onRefresh() {
        // A pull while a page is loading is dropped, as that page would land on the fresh list.
        if (isLoading) {
            swipe.setRefreshing(false);
            return;
        }
        // isCanLoad is reset too, since the previous list may already have reached its last page.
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
