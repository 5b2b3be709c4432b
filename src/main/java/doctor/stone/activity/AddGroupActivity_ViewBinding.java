/*
 * Binds the add-group screen's name field to its view by id and clears it again on unbind.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AddGroupActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private AddGroupActivity target;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view has this id or if that view is not an EditText.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
  }

  @Override
  public void unbind() {
    AddGroupActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;

    super.unbind();
  }
}
