/*
 * Binds HospitalDoctorActivity's rv field to the RecyclerView and clears it again in unbind. The
 * lookup fails if the layout has no such view, and a second unbind throws.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class HospitalDoctorActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private HospitalDoctorActivity target;

  @UiThread
  public HospitalDoctorActivity_ViewBinding(HospitalDoctorActivity target) {
    // The one-argument form searches the whole window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalDoctorActivity_ViewBinding(HospitalDoctorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HospitalDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
