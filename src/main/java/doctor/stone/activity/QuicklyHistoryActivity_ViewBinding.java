/*
 * Binds the RecyclerView with id rv from the activity's window into QuicklyHistoryActivity after
 * the base class binds its own views, and nulls that field again on unbind.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class QuicklyHistoryActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private QuicklyHistoryActivity target;

  @UiThread
  public QuicklyHistoryActivity_ViewBinding(QuicklyHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuicklyHistoryActivity_ViewBinding(QuicklyHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuicklyHistoryActivity target = this.target;
    // The target reference is nulled on the first unbind, so any second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
