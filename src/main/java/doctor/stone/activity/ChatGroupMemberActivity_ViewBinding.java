/*
 * Connects the four bound views of ChatGroupMemberActivity to its fields, looking them up under a
 * root view, and clears them on unbind. The one-argument constructor uses the window's decor view
 * as the root. Each lookup fails at once if the id is missing or the view has the wrong type.
 * unbind may run once only: a second call throws because target is already null.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class ChatGroupMemberActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private ChatGroupMemberActivity target;

  @UiThread
  public ChatGroupMemberActivity_ViewBinding(ChatGroupMemberActivity target) {
    // Delegates with the decor view so that lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupMemberActivity_ViewBinding(ChatGroupMemberActivity target, View source) {
    // The base binding runs first and binds the inherited title views.
    super(target, source);

    this.target = target;

    target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.rv_doctor, "field 'rvDoctor'", RecyclerView.class);
    target.rvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rvPatient'", RecyclerView.class);
    target.doctorTitle = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctorTitle'", TextView.class);
    target.patientTitle = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patientTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatGroupMemberActivity target = this.target;
    // Guards against a second unbind; target is nulled right after so that this check works next
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDoctor = null;
    target.rvPatient = null;
    target.doctorTitle = null;
    target.patientTitle = null;

    super.unbind();
  }
}
