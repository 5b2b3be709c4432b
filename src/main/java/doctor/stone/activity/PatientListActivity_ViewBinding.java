/*
 * Binds the patient-picker views of PatientListActivity (the list, the letter-overlay TextView,
 * the SideBar, the search field and the confirm button) through Butterknife, after the base title
 * binding. Each lookup throws if its id is missing or the view has another type. The
 * R.id.contentStr view is bound to the field content. unbind nulls the five fields, then the base
 * bindings. It may run only once; a second call throws IllegalStateException.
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

public class PatientListActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private PatientListActivity target;

  @UiThread
  public PatientListActivity_ViewBinding(PatientListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientListActivity_ViewBinding(PatientListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lvContact'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.contentStr, "field 'content'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a later unbind throw instead of nulling fields
    // again.
    this.target = null;

    target.lvContact = null;
    target.dialog = null;
    target.sidrbar = null;
    target.content = null;
    target.confirm = null;

    super.unbind();
  }
}
