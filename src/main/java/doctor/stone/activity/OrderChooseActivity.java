/*
 * Shows INIT reservations dated from today on, loads more pages as the list scrolls, puts earlier
 * ones in on pull-down, and offers USED and UNUSED actions for each row, with every request
 * carrying the id read from the launching intent's "id" extra. initView reads that id before
 * initData triggers the first load, so getData, onRefresh and changeStatus all send it. Paging
 * state lives in the inherited page, size, isCanLoad and isLoading fields and the pull-down state
 * in historyPage. Every path edits the one orders list that the adapter displays.
 */
package doctor.stone.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class OrderChooseActivity extends BaseTitileActivity implements SwipeRefreshLayout.OnRefreshListener, OrderAdapter.OnStatusChangeListener {

    private OrderAdapter adapter;

    /**
     * Assigned once in initView and only changed in place afterwards, so the adapter keeps showing
     * it.
     */
    private List<Order> orders;


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @Override
    protected void initView() {
        setTitle("预约信息");
        setBack();
        // Read before initData runs the first getData, because every request here passes it; a
        // missing extra leaves null instead of the "" default.
        id = getIntent().getStringExtra("id");
        orders = new ArrayList<>();
        adapter = new OrderAdapter(this, orders, "incomplete");
        adapter.setListener(this);
        rv.setAdapter(adapter);
        // manager is inherited; the scroll listener reads its last visible position, so it must be
        // the layout manager set on rv.
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this,
                10), R.color.app_bg_color));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 items, the next page is requested once the last visible position reaches
                // 16 (16 + 1 >= 20 - 3), also when a fling jumps past it. isLoading and a running
                // refresh both block it.
                int lastItem = manager.findLastVisibleItemPosition();
                // load the next page shortly before the end of the list is reached
                if (isCanLoad && (lastItem + 1) >= (adapter.getItemCount() - 3) && !swipe.isRefreshing() && !isLoading) {
                    isLoading = true;
                    // page is advanced before the request, because getData reads it into the
                    // query; a failed load gives it back.
                    page++;
                    getData(1);
                }
            }
        });

        swipe.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);


    }

    @Override
    protected void initData() {
        // State 0 is the first load: it replaces the list, and page is not rolled back on failure
        // because it was never advanced.
        getData(0);
    }

    /**
     * Reused on every getData call; the five keys are rewritten each time, so nothing from an
     * earlier page is left over.
     */
    private Map<String, String> orderParams = new HashMap<>();

    /**
     * A state of 0 replaces the list and stops the spinner, and any other value appends a page and
     * clears isLoading afterwards.
     */
    private void getData(final int state) {
        orderParams.put("status", "INIT");
        orderParams.put("page", page + "");
        orderParams.put("size", size + "");
        orderParams.put("direction", "asc");
        orderParams.put("after", DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
        Log.e("TESTER","id:"+id);
        // The id goes to the API as its own argument next to the query map, not as a key inside
        // it.
        OrderApi.getOrderList(orderParams, id, new APIResponseCallback<OrderResult>(OrderResult.class) {
            @Override
            public void onResponse(ResponseWrapper<OrderResult> response, int id) {
                // A code other than 200 keeps the list as it is and, for a paging load, rolls page
                // back so the same page is asked for again.
                if (response.getCode() == 200) {
                    if (state == 0) {
                        orders.clear();
                    }
                    // With size 20, a reply of 12 rows marks this as the last page and turns
                    // isCanLoad false.
                    if (response.getResult().getRows().size() < size) {
                        isCanLoad = false;
                    }
                    orders.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                    // The RecyclerView is hidden while the list is empty and shown again once rows
                    // arrive.
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                } else if (state != 0) {
                    page--;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (state != 0) {
                    page--;
                }
            }

            // Resets only the flag that this request set: the spinner for state 0, isLoading for a
            // paging load.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (state == 0) {
                    swipe.setRefreshing(false);
                } else {
                    isLoading = false;
                }
            }
        });
    }


    /**
     * Next page of earlier orders, starting at 0. It advances only on code 200 and also sets where
     * the page is inserted.
     */
    int historyPage = 0;

    /**
     * Reused by every onRefresh; all five keys are rewritten before each request.
     */
    private Map<String, String> historyParams = new HashMap<>();

    /**
     * Replaced in initView by the intent extra.
     */
    private String id = "";

    // pulling down prepends earlier orders, one page per refresh
    @Override
    public void onRefresh() {
        historyParams.put("page", historyPage + "");
        // Must stay equal to the 10 in the insertion index below, or later pages would land at the
        // wrong offsets.
        historyParams.put("size", "10");
        historyParams.put("status", "INIT");
        historyParams.put("direction", "asc");
        historyParams.put("before", DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
        OrderApi.getHistoryOrderChooseList(historyParams, id, new APIResponseCallback<OrderResult>(OrderResult.class) {


            @Override
            public void onResponse(ResponseWrapper<OrderResult> response, int id) {
                // The index is clamped to the list size: with historyPage 1 and 4 orders the rows
                // go in at 4, not 10, which addAll would reject.
                if (response.getCode() == 200) {
                    // Earlier orders go in the order they are returned, each page below the
                    // earlier pages of 10 and above the orders from today on.
                    orders.addAll(Math.min(historyPage * 10, orders.size()), response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                    historyPage++;
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Stopped here, so the spinner ends whatever the response code was.
                swipe.setRefreshing(false);

            }


        });
    }


    /**
     * OK sends USED and cancel sends UNUSED through changeStatus, together with the row position
     * the adapter reported.
     */
    @Override
    public void onOkClick(View view, int postion) {
        changeStatus(postion, "USED");
    }

    @Override
    public void onCancelClick(View view, int postion) {
        changeStatus(postion, "UNUSED");
    }

    /**
     * Sends the status together with the order's id and this screen's id, and removes the row on
     * code 200 or 10244 while other codes keep it. The dialog shown in onBefore is closed in
     * onAfter.
     */
    private void changeStatus(final int postion, final String status) {
        OrderApi.changeReservationChooseStatus(orders.get(postion).getId(), id, status, new APIResponseCallback<String>(String.class) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
            }

            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                if (response.getCode() == 200) {
                    orders.remove(postion);
                    adapter.notifyDataSetChanged();
                } else if (response.getCode() == 10244) {
                    // Code 10244 shows a toast saying the reservation's status has already
                    // changed, then removes the row as on success.
                    showToast("预约状态已发生变更，操作失败");
                    orders.remove(postion);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order;
    }
}
