/*
 * Binds the RecyclerView with id rv into WorkGroupActivity.rv on top of the base class bindings,
 * and unbind clears it again. The one-argument constructor searches the activity window's decor
 * view.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class WorkGroupActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private WorkGroupActivity target;

  @UiThread
  public WorkGroupActivity_ViewBinding(WorkGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkGroupActivity_ViewBinding(WorkGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkGroupActivity target = this.target;
    // Bindings can be cleared only once; a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
