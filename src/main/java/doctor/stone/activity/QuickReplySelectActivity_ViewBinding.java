/*
 * Binds the tip image, the two section titles and the two swipe lists of QuickReplySelectActivity
 * from the layout, and clears all five fields in unbind.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class QuickReplySelectActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private QuickReplySelectActivity target;

  @UiThread
  public QuickReplySelectActivity_ViewBinding(QuickReplySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickReplySelectActivity_ViewBinding(QuickReplySelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; findRequiredViewAsType
    // throws if the view is missing and names the field in the message.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    target.doctorTitle = Utils.findRequiredViewAsType(source, R.id.doctor_title, "field 'doctorTitle'", TextView.class);
    target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.rv_doctor, "field 'rvDoctor'", SwipeMenuRecyclerView.class);
    target.patientTitle = Utils.findRequiredViewAsType(source, R.id.patient_title, "field 'patientTitle'", TextView.class);
    target.rvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rvPatient'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    QuickReplySelectActivity target = this.target;
    // Fails on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.doctorTitle = null;
    target.rvDoctor = null;
    target.patientTitle = null;
    target.rvPatient = null;

    super.unbind();
  }
}
