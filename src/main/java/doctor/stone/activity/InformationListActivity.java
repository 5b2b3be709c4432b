/*
 * Shows a news list and opens the tapped item's page in WebViewActivity. initView connects an
 * empty list to the adapter and registers this activity as its item listener. initData fetches up
 * to 50 items into that same list, and OnClickListener reads the tapped position from it.
 */
package doctor.stone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.InformationAdapter;
import doctor.stone.api.InformationApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Information;
import doctor.stone.bean.InformationList;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class InformationListActivity extends BaseTitileActivity implements MyOnItemClickListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    private InformationAdapter adapter;
    private List<Information> informations;
    /**
     * Query parameters for the list request; the map is reused, so another initData call
     * overwrites the same two keys.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void initView() {

        setBack();
        setTitle("资讯");
        informations = new ArrayList<>();
        adapter = new InformationAdapter(this, informations);
        adapter.setMyOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // With page 0 and size 50, only the first 50 items are requested; nothing here asks for a
        // later page.
        map.put("page", "0");
        map.put("size", "50");
        InformationApi.getInformationList(map, new APIResponseCallback<InformationList>(InformationList.class) {
            @Override
            public void onResponse(ResponseWrapper<InformationList> response, int id) {
                if (response.getCode() == 200) {
                    informations.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                    // An empty rows array leaves the size at 0 and hides the list; a failed
                    // request leaves the visibility as the layout set it.
                    if (informations.size() == 0) {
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
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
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
        return R.layout.activity_information_list;
    }

    @Override
    public void OnClickListener(View view, int position) {
        // A new Bundle is built instead of forwarding this screen's bundle, so the detail page
        // receives only the title and the item's page URL.
        Bundle bundle = new Bundle();
        bundle.putString("title","资讯详情");
        // position indexes the same list the adapter displays, so it is valid only for taps coming
        // from that adapter.
        bundle.putString("url",informations.get(position).getPage());
        IntentUtil.startActivity(this,WebViewActivity.class,bundle);
    }
}
