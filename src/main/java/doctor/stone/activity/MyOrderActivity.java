/*
 * Shows a scrollable, pull-to-refresh list of orders fetched from OrderApi as a history query with
 * status "USED" and a cut-off date of tomorrow. getData(0) is the refresh path: on success it
 * replaces the list, and it stops the spinner. getData(1) is the paging path: the scroll listener
 * starts it, it appends rows and it clears isLoading. The page counter, size, isLoading and
 * isCanLoad are not declared here, and both paths and onRefresh share them. Row buttons call
 * changeStatus, which sends the new status and drops the row once the server accepts it.
 */
package doctor.stone.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.OrderAdapter;
import doctor.stone.api.OrderApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Order;
import doctor.stone.bean.OrderResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.DateUtil;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MyOrderActivity extends BaseTitileActivity implements SwipeRefreshLayout.OnRefreshListener, OrderAdapter.OnStatusChangeListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Query parameters reused for every request; each getData call overwrites the same four keys
     * before sending, so no value from an earlier page lingers.
     */
    private Map<String, String> map = new HashMap<>();
    private OrderAdapter adapter;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private List<Order> orders;

    @Override
    protected void initView() {
        setTitle("预约历史");
        setBack();

        // The adapter holds this same list, so clearing, adding or removing here and then calling
        // notifyDataSetChanged is how the rows are redrawn.
        orders = new ArrayList<>();
        adapter = new OrderAdapter(this, orders, "complete");
        adapter.setListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 10), R.color.app_bg_color));

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // This fires once the last visible position is four or fewer short of the end, also
                // when a fling jumps past it. For example, with 20 rows it triggers from position 16
                // on. isCanLoad stops paging after a short page.
                if (isCanLoad && lastVisibleItem + 1 >= adapter.getItemCount() - 3) {
                    if (swipe.isRefreshing() || isLoading) {
                        return;
                    } else {
                        isLoading = true;
                    }
                    // The page is advanced before the request; the error and non-200 paths in
                    // getData step it back.
                    page++;
                    getData(1);

                }
            }
        });
        swipe.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright), getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);
    }

    private void getData(final int state) {
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("status", "USED");
        // The cut-off is computed through DateUtil on every request rather than once when the
        // screen opens.
        map.put("before", DateUtil.getData(DateUtil.getTomorrow()));

        OrderApi.getHistoryOrderList(map, new APIResponseCallback<OrderResult>(OrderResult.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                // A failed page load gives back the page it advanced, unless a refresh has reset it
                // meanwhile.
                if (state != 0 && page > 0) {
                    page--;
                }
            }

            @Override
            public void onResponse(ResponseWrapper<OrderResult> response, int i) {

                if (response.getCode() == 200) {
                    // Only a refresh clears first, so a refresh replaces the list while a page
                    // load appends to it.
                    if (state == 0) {
                        orders.clear();
                    }
                    // A page shorter than size marks the end: with size 10 and 7 rows returned,
                    // isCanLoad turns false and scrolling requests nothing more until onRefresh
                    // turns it back on.
                    if (response.getResult().getRows().size() < size) {
                        isCanLoad = false;
                    }
                    orders.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                } else if (state != 0 && page > 0) {
                    page--;
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Releases what the caller set: the refresh spinner for state 0, or the isLoading
                // guard for page loads, which lets the scroll listener fire again.
                if (state == 0) {
                    swipe.setRefreshing(false);
                } else {
                    isLoading = false;

                }
            }
        });

    }

    @Override
    protected void initData() {
        getData(0);

    }

    @Override
    public void onRefresh() {
        // A pull while a page is loading is dropped, as that page would land on the fresh list.
        if (isLoading) {
            swipe.setRefreshing(false);
            return;
        }
        // Back to the first page with paging re-enabled, since a short page may have turned it
        // off.
        page = 0;

        isCanLoad = true;
        getData(0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order;
    }

    @Override
    public void onOkClick(View view, int pos) {
        changeStatus(pos, "USED");


    }

    @Override
    public void onCancelClick(View view, int pos) {
        changeStatus(pos, "UNUSED");
    }

    /**
     * pos is the adapter position at tap time and indexes orders both for the id sent and for the
     * removal. A progress dialog covers the request. Codes 200 and 10244 both remove the row; any
     * other code or an error leaves it in place.
     */
    private void changeStatus(final int pos, String status) {
        OrderApi.changeReservationStatus(orders.get(pos).getId(), status, new APIResponseCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }

            @Override
            public void onResponse(ResponseWrapper<String> response, int i) {
                if (response.getCode() == 200) {
                    orders.remove(pos);
                    adapter.notifyDataSetChanged();

                } else if (response.getCode() == 10244) {
                    orders.remove(pos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
