/*
 * Binds three views by id into WorkGroupDoctorActivity on top of the base class bindings: rv as a
 * SwipeMenuRecyclerView, content as an EditText and confirm as a TextView. The one-argument
 * constructor uses the window's decor view as the root. Each lookup passes a field description for
 * findRequiredViewAsType to report when a view is missing or of another type.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class WorkGroupDoctorActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private WorkGroupDoctorActivity target;

  @UiThread
  public WorkGroupDoctorActivity_ViewBinding(WorkGroupDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkGroupDoctorActivity_ViewBinding(WorkGroupDoctorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkGroupDoctorActivity target = this.target;
    // unbind may run once. It nulls all three fields before the base class unbinds, and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.content = null;
    target.confirm = null;

    super.unbind();
  }
}
