/*
 * Wraps a SwipeRefreshLayout around its first RecyclerView child. It sends pull-down refreshes and
 * end-of-list page loads to one SuperRefreshLayoutListener. The shared mIsOnLoading flag keeps the
 * two from overlapping. The owner must call onComplete when either kind of load finishes, or
 * further page loads stay blocked.
 */
package com.velritix.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh layout around a RecyclerView that also asks for the next page when the list is
 * scrolled to its end.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Found lazily on the first layout; stays null if no direct child is a RecyclerView, and then
     * page loads never fire.
     */
    private RecyclerView mRecyclerView;
    private SuperRefreshLayoutListener mListener;
    /**
     * Lets the owner stop page loads, for example once the last page has arrived.
     */
    private boolean mCanLoadMore = true;
    /**
     * True from the moment a page load starts until onComplete; it blocks both a second page load
     * and a refresh.
     */
    private boolean mIsOnLoading = false;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs the search only once, so the scroll listener is attached a single time despite
        // repeated layouts.
        if (mRecyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) child;
                    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // Fires only on downward scrolls (dy > 0) that have reached the
                            // bottom; a layout pass with dy 0 or an upward scroll never loads.
                            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                                loadMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (mListener != null && !mIsOnLoading) {
            mListener.onRefreshing();
        } else {
            setRefreshing(false);
        }
    }

    private void loadMore() {
        // Also skipped while a pull refresh runs, so a refresh and a page load are never both
        // outstanding.
        if (mListener != null && mCanLoadMore && !mIsOnLoading && !isRefreshing()) {
            // Set before calling the listener so the next scroll events at the bottom don't
            // request the same page again.
            mIsOnLoading = true;
            mListener.onLoadMore();
        }
    }

    /**
     * Ends the refresh or the page load under way.
     */
    public void onComplete() {
        mIsOnLoading = false;
        setRefreshing(false);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        mListener = listener;
    }

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }
}
