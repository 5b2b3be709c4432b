/*
 * Binds MedicalRecordActivity's rv field after the base title binding has bound its own views.
 * unbind clears rv, then lets the base clear the rest.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class MedicalRecordActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private MedicalRecordActivity target;

  @UiThread
  public MedicalRecordActivity_ViewBinding(MedicalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalRecordActivity_ViewBinding(MedicalRecordActivity target, View source) {
    // The base binding runs first so the title views are bound before rv.
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedicalRecordActivity target = this.target;
    // Calling unbind twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // The base views are released after this class's field.
    super.unbind();
  }
}
