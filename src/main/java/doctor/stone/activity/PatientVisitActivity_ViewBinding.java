/*
 * Binds PatientVisitActivity's RecyclerView after the base title bindings. On unbind it nulls that
 * field before the superclass clears the rest.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

/**
 * Binds rv for PatientVisitActivity. unbind() nulls it and throws if called twice.
 */
public class PatientVisitActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private PatientVisitActivity target;

  @UiThread
  public PatientVisitActivity_ViewBinding(PatientVisitActivity target) {
    // Uses the decor view so ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientVisitActivity_ViewBinding(PatientVisitActivity target, View source) {
    // Runs first so the title bar fields are bound before rv.
    super(target, source);

    this.target = target;

    // Fails with an error naming 'rv' if the layout lacks R.id.rv or it is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientVisitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling here makes a repeated unbind throw at the check above.
    this.target = null;

    target.rv = null;

    // Lets the base clear its fields last.
    super.unbind();
  }
}
