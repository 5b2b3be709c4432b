/*
 * Assigns the fragment's rv and swipe fields from the views with ids rv and swipe, failing if
 * either view is missing or has the wrong type. unbind nulls them again so the fragment drops its
 * views.
 */
package doctor.stone.quickfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import doctor.stone.R;

public class QuicklyWaitFragment_ViewBinding implements Unbinder {
  private QuicklyWaitFragment target;

  @UiThread
  public QuicklyWaitFragment_ViewBinding(QuicklyWaitFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuicklyWaitFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipe = null;
  }
}
