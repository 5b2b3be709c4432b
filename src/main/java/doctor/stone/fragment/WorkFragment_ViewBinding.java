/*
 * Butter Knife view binding for WorkFragment. After the base title binding runs, the constructor
 * looks up rv, swipe and tip by id in the inflated view and stores them in the fragment's fields,
 * failing if any is missing or of the wrong type. unbind clears those fields and then the base
 * bindings, and may run only once.
 */
package doctor.stone.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitleFragment_ViewBinding;

public class WorkFragment_ViewBinding extends BaseTitleFragment_ViewBinding {

  /**
   * Non-null only between construction and unbind; its null value marks the binding as already
   * cleared.
   */
  private WorkFragment target;

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipe = null;
    target.tip = null;

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
