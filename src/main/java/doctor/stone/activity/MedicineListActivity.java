/*
 * Lists medicines page by page in a pull-to-refresh list. getData(0) loads from the current page
 * and replaces the rows; getData(1) appends the next page and is started by the scroll listener.
 * page, size, isCanLoad and isLoading are shared by the scroll listener, refresh and the request
 * callbacks, and each request resets its own flag in onAfter. Tapping a row opens MedicineActivity
 * with that row's id.
 */
package doctor.stone.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.Medicine1Adapter;
import doctor.stone.api.MedicineApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Medicine;
import doctor.stone.bean.MedicineResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MedicineListActivity extends BaseTitileActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private Medicine1Adapter adapter;
    private List<Medicine> medicineList;
    /**
     * Query parameters reused by every request; getData overwrites page and size before each call.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void initView() {
        setTitle("产品信息");
        setBack();
        medicineList = new ArrayList<>();
        adapter = new Medicine1Adapter(this, medicineList);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                // Loads more once the last visible position reaches count minus 4, also when a
                // fling jumps past it. With 20 items that is position 16. isLoading and an active
                // refresh block duplicate requests.
                if (isCanLoad && lastVisiblePosition + 1 >= adapter.getItemCount() - 3
                        && !swipe.isRefreshing() && !isLoading) {
                    isLoading = true;
                    // page is advanced before the request is sent; the failure paths lower it
                    // again.
                    page++;
                    getData(1);
                }
            }
        });
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes medicineList directly, so the adapter must show rows in
                // this list's order. The id travels under the key medicine_id, which
                // MedicineActivity reads.
                bundle.putInt("medicine_id", medicineList.get(position).getId());
                IntentUtil.startActivity(MedicineListActivity.this, MedicineActivity.class, bundle);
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
        getData(0);
    }

    /**
     * A state of 0 means a first load or refresh that replaces the rows; any other value means an
     * appended page.
     */
    private void getData(final int state) {
        map.put("page", page + "");
        map.put("size", size + "");
        MedicineApi.getMedicineList(map, new APIResponseCallback<MedicineResult>(MedicineResult.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed page load gives back the page it advanced.
                if (state != 0)
                    page--;
            }

            @Override
            public void onResponse(ResponseWrapper<MedicineResult> response, int id) {
                // A non-200 code on an appended page also gives back the page number. On a refresh
                // nothing changes, and the old rows stay.
                if (response.getCode() == 200) {
                    if (state == 0)
                        medicineList.clear();
                    // A page shorter than size is taken as the last one and stops further loads
                    // until a refresh; with size 20, a page of 12 rows ends paging.
                    if (response.getResult().getRows().size() < size)
                        isCanLoad = false;
                    medicineList.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                    // The list view is hidden when no rows remain at all, for example after a
                    // refresh that returns none.
                    if (adapter.getItemCount() == 0)
                        rv.setVisibility(View.GONE);
                    else rv.setVisibility(View.VISIBLE);
                } else if (state != 0)
                    page--;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Only the flag for this request's kind is reset. A refresh stops the spinner, and
                // a page load clears isLoading so scrolling can trigger the next page.
                if (state == 0) {
                    swipe.setRefreshing(false);
                } else {
                    isLoading = false;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull while a page is loading is dropped, as that page would land on the fresh list.
        if (isLoading) {
            swipe.setRefreshing(false);
            return;
        }
        // A refresh starts again from page 0 and re-enables paging that a short page had stopped.
        page = 0;
        isCanLoad = true;
        getData(0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_medicine_list;
    }
}
