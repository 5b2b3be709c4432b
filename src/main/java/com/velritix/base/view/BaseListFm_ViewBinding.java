/*
 * Binds the recycler view and refresh layout of a BaseListFm from its inflated view. It fails
 * through Utils.findRequiredViewAsType if either id is missing or has another type. unbind clears
 * both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.velritix.base.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velritix.view.RecyclerRefreshLayout;

import doctor.stone.R;

public class BaseListFm_ViewBinding implements Unbinder {
  private BaseListFm target;

  @UiThread
  public BaseListFm_ViewBinding(BaseListFm target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
