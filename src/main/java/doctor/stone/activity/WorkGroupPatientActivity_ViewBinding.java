/*
 * Binds WorkGroupPatientActivity's list, search field and confirm button by id after the base
 * class binds its own views, and clears the same three fields on unbind.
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

public class WorkGroupPatientActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private WorkGroupPatientActivity target;

  @UiThread
  public WorkGroupPatientActivity_ViewBinding(WorkGroupPatientActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkGroupPatientActivity_ViewBinding(WorkGroupPatientActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and names the field in the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkGroupPatientActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.content = null;
    target.confirm = null;

    // The base class clears its own bindings after these fields are cleared.
    super.unbind();
  }
}
