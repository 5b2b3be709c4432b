/*
 * Binds the RecyclerView with id rv into WorkGroupDetailActivity.rv on top of the base class
 * bindings, and unbind clears it again. The one-argument constructor searches the activity
 * window's decor view.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class WorkGroupDetailActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private WorkGroupDetailActivity target;

  @UiThread
  public WorkGroupDetailActivity_ViewBinding(WorkGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkGroupDetailActivity_ViewBinding(WorkGroupDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkGroupDetailActivity target = this.target;
    // unbind works only once. After this.target is nulled, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
