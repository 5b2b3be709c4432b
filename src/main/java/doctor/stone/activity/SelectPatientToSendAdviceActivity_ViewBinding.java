/*
 * Binds SelectPatientToSendAdviceActivity's rv field to the R.id.rv view after the super
 * constructor sets up the base title bindings, and clears it again on unbind before the base
 * bindings are released.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class SelectPatientToSendAdviceActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private SelectPatientToSendAdviceActivity target;

  @UiThread
  public SelectPatientToSendAdviceActivity_ViewBinding(SelectPatientToSendAdviceActivity target) {
    // With no root given, the window's decor view is the root searched for R.id.rv.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPatientToSendAdviceActivity_ViewBinding(SelectPatientToSendAdviceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectPatientToSendAdviceActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call is detected here and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
