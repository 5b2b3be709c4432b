/*
 * Connects PatientFragment's views to its fields by id and routes taps on the group row and the
 * confirm button to its onClick. The constructor fails through Utils when a required view is
 * missing or has the wrong type. unbind clears the fields and removes both click listeners, and a
 * second call throws IllegalStateException.
 */
package doctor.stone.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitleFragment_ViewBinding;
import doctor.stone.view.MySwipRefreshLayout;
import doctor.stone.view.SideBar;

public class PatientFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private PatientFragment target;

  /**
   * Kept so unbind can remove the group row's click listener.
   */
  private View view2131296642;

  /**
   * Kept so unbind can remove the confirm button's click listener.
   */
  private View view2131296378;

  @UiThread
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    // The parent binds the title-bar views first.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.patient_group, "field 'patientGroup' and method 'onClick'");
    target.patientGroup = Utils.castView(view, R.id.patient_group, "field 'patientGroup'", LinearLayout.class);
    view2131296642 = view;
    // DebouncingOnClickListener filters repeated taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.lvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lvContact'", ListView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", MySwipRefreshLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any later unbind call throw.
    this.target = null;

    target.patientGroup = null;
    target.dialog = null;
    target.sidrbar = null;
    target.lvContact = null;
    target.swipe = null;
    target.tip = null;
    target.content = null;
    target.confirm = null;

    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;

    // The parent's bindings are released last.
    super.unbind();
  }
}
