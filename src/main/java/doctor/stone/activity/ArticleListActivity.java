/*
 * Shows the user's articles from UserApi.myArticle in a vertical list. initView sets up the
 * adapter over the data list, and initData fills it from the rows of a 200 reply. Tapping a row
 * opens WebViewActivity with the article's page as the url and a fixed title.
 */
package doctor.stone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.ArticleAdapter;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Article;
import doctor.stone.bean.ArticleBean;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleListActivity extends BaseTitileActivity {
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.rv)
    RecyclerView rv;
    private ArticleAdapter adapter;
    /**
     * The list is created with the field, so the adapter, the click listener and initData all
     * share this one instance.
     */
    private List<Article> data=new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("文章列表");
        adapter = new ArticleAdapter(this, data);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                // The click builds a fresh bundle each time, using "title" and "url" as the keys
                // passed to WebViewActivity through IntentUtil.
                Bundle bundle = new Bundle();
                bundle.putString("title", "文章详情");
                bundle.putString("url", data.get(position).getPage());
                IntentUtil.startActivity(ArticleListActivity.this, WebViewActivity.class, bundle);
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        UserApi.myArticle(new APIResponseCallback<ArticleBean>(ArticleBean.class) {
            @Override
            public void onResponse(ResponseWrapper<ArticleBean> response, int id) {
                if (response.getCode() == 200) {
                    // Only a 200 reply adds rows. They are appended to data, so a second call to
                    // initData would repeat them.
                    data.addAll(response.getResult().getRows());
                    adapter.notifyDataSetChanged();
                }
            }

            // This override is empty, so the base callback's onError does not run. A failed
            // request leaves the list as it was.
            @Override
            public void onError(Call call, Exception e, int i) {

            }

        });
    }
}
