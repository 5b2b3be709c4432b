/*
 * Base fragment for a paged list shown in a RecyclerView inside a pull-to-refresh layout. initData
 * starts a refresh: a refresh resets the page to 0, load-more increments it, and both hand off to
 * the subclass's requestData. requestData must end in onRequestSuccess or onRequestFail, so that
 * the page counter, the adapter contents and the load-more flag stay in step. mPageId and mSize
 * are the paging values that requestData reads.
 */
package com.velritix.base.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velritix.api.ApiGsonCallback;
import com.velritix.base.adapter.BaseRecyclerAdapter;
import com.velritix.bean.Bean;
import com.velritix.bean.PageBean;
import com.velritix.common.FLog;
import com.velritix.view.RecyclerRefreshLayout;

import doctor.stone.R;
import doctor.stone.base.BaseFragment;

/**
 * @desc 基础列表Fragment
 */

public abstract class BaseListFm<T> extends BaseFragment implements RecyclerRefreshLayout.SuperRefreshLayoutListener,
        BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    RecyclerRefreshLayout mRefreshLayout;

    protected BaseRecyclerAdapter<T> mAdapter;
    protected ApiGsonCallback<Bean<PageBean<T>>> mApiCallback;
    /**
     * Zero-based page index. When it is 0, onRequestSuccess replaces the list instead of appending
     * to it.
     */
    protected int mPageId = 0;
    protected int mSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mAdapter = getRecyclerAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        onRefreshing();
    }


    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void onRefreshing() {
        // Load-more is re-enabled on every refresh, since an earlier last page may have switched
        // it off.
        mRefreshLayout.setCanLoadMore(true);
        mRefreshLayout.setRefreshing(true);
        mPageId = 0;
        FLog.e("onRefreshing");
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, and onRequestFail lowers it again, so after a failure it
        // points at the last page that loaded.
        mPageId++;
        FLog.e("onLoadMore:" + mPageId);
        showDialog();
        requestData();
    }

    protected void onRequestSuccess(PageBean<T> pageBean) {
        mRefreshLayout.onComplete();
        // Page 0 replaces the items. Later pages are appended and close the dialog that onLoadMore
        // opened.
        if (mPageId == 0) {
            mAdapter.resetItem(pageBean.getRows());
        } else {
            mAdapter.addAll(pageBean.getRows());
            cancelDialog();
        }
        // More pages remain while the loaded count is below the server total. For example, 20 of
        // 25 keeps load-more on, while 25 of 25 turns it off.
        boolean hasMore = mAdapter.getItems().size() < pageBean.getTotal();
        FLog.e("onRequestSuccess:" + mAdapter.getItems().size());
        FLog.e("onRequestSuccess:" + pageBean.getTotal());
        FLog.e("onRequestSuccess:" + hasMore);
        mRefreshLayout.setCanLoadMore(hasMore);
        onComplete();
    }

    protected void onRequestFail() {
        // Page 0 is left alone, because a refresh never raised it.
        if (mPageId > 0) {
            // the failed page is asked for again by the next load-more
            mPageId--;
            cancelDialog();
        }
        onComplete();
    }

    protected void onComplete() {
        mRefreshLayout.onComplete();
        // The list is hidden whenever it is empty, including after a failed first load.
        mRecyclerView.setVisibility(mAdapter.getItems().size() == 0 ? View.GONE : View.VISIBLE);
        FLog.e("onComplete");
    }


    @Override
    public void onItemClick(int position, long id) {
        T item = mAdapter.getItem(position);
        // Positions that yield no item are skipped, so the subclass hook only receives non-null
        // items.
        if (item != null) {
            onItemClick(item, position);
        }
    }

    /***
     * 请求数据
     */
    protected abstract void requestData();

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    protected abstract void onItemClick(T bean, int position);
}
