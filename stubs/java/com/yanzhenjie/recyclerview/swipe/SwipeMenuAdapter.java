// Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), the API the app was
// written against; Maven Central serves only 1.1.4, whose classes have other shapes. The adapter the
// app's list adapters extend: onCreateContentView makes a row's view; when the SwipeMenuRecyclerView
// showing it has a SwipeMenuCreator that gives the row's view type menu items, the view is
// wrapped in a SwipeMenuLayout with those menus, and onCompatCreateViewHolder gets the wrapper
// (the holder's itemView). A rebound row starts closed.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuRecyclerView recyclerView;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof SwipeMenuRecyclerView) {
            this.recyclerView = (SwipeMenuRecyclerView) recyclerView;
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (recyclerView != null && recyclerView.swipeMenuCreator != null) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            recyclerView.swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            if (!leftMenu.getMenuItems().isEmpty() || !rightMenu.getMenuItems().isEmpty()) {
                contentView = new SwipeMenuLayout(recyclerView, contentView, leftMenu, rightMenu);
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeMenu();
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
