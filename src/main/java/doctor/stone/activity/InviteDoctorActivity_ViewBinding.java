/*
 * Looks up InviteDoctorActivity's list, letter overlay, side bar, search box and search button by
 * id and assigns them to its fields, and unbind nulls all five. No click listeners are attached
 * here, so the activity wires its own. Each lookup throws if the view is missing or has another
 * type.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;
import doctor.stone.view.SideBar;

public class InviteDoctorActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private InviteDoctorActivity target;

  @UiThread
  public InviteDoctorActivity_ViewBinding(InviteDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDoctorActivity_ViewBinding(InviteDoctorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'sortListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw at the check above instead of
    // running twice.
    this.target = null;

    target.sortListView = null;
    target.dialog = null;
    target.sideBar = null;
    target.content = null;
    target.confirm = null;

    // The parent binding is released after this class's five fields.
    super.unbind();
  }
}
