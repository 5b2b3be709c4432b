/*
 * Binds the fragment's rv and swipe fields to the views with those ids inside a source view, and
 * sets them back to null on unbind. Each lookup fails if its view is missing or of another type,
 * and unbind may run only once: a second call throws IllegalStateException.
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

public class VisitChooseFragment_ViewBinding implements Unbinder {
  private VisitChooseFragment target;

  @UiThread
  public VisitChooseFragment_ViewBinding(VisitChooseFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated unbind hits the null
    // check above.
    this.target = null;

    target.rv = null;
    target.swipe = null;
  }
}
