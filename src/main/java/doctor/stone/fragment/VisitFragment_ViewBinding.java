/*
 * Binds the fragment's rv and swipe fields to the views with those ids in a source view, and nulls
 * them on unbind. A lookup fails if its view is missing or of the wrong type; unbind may run only
 * once, and a second call throws IllegalStateException.
 */
package doctor.stone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import doctor.stone.R;

public class VisitFragment_ViewBinding implements Unbinder {
  private VisitFragment target;

  @UiThread
  public VisitFragment_ViewBinding(VisitFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated unbind fails the null
    // check above.
    this.target = null;

    target.rv = null;
    target.swipe = null;
  }
}
