/*
 * Connects WorkActivity's view fields to the views of a source view and routes clicks on eleven of
 * them to WorkActivity.onClick through DebouncingOnClickListener. The constructor looks up each
 * required view, casts it to the field's type and keeps each clickable view in a field of its own.
 * unbind nulls every activity field it set, removes those listeners, and may run only once per
 * binding.
 */
package doctor.stone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;

public class WorkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null marks the binding as already released.
   */
  private WorkActivity target;

  /**
   * The views that received a listener, kept so unbind can detach the listeners after the
   * activity's own fields have been nulled.
   */
  private View viewBack;
  private View viewRightImg;
  private View viewInvDoctor;
  private View viewInvPatient;
  private View viewAllMess;
  private View viewStartDoctorChat;
  private View viewStartPatientChat;
  private View viewLayoutDoctor;
  private View viewLayoutPatient;
  private View viewLayoutDoctorTip;
  private View viewLayoutPatientTip;

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole layout the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is not in the layout; castView
    // then checks the view's type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not open two screens or send two chat requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler views and count labels get no listener here; their item taps go through
    // HeadAdapter's listener set in initView.
    target.doctorRv = Utils.findRequiredViewAsType(source, R.id.doctor_rv, "field 'doctorRv'", RecyclerView.class);
    target.doctorNum = Utils.findRequiredViewAsType(source, R.id.doctor_num, "field 'doctorNum'", TextView.class);
    target.patientRv = Utils.findRequiredViewAsType(source, R.id.patient_rv, "field 'patientRv'", RecyclerView.class);
    target.patientNum = Utils.findRequiredViewAsType(source, R.id.patient_num, "field 'patientNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inv_doctor, "field 'invDoctor' and method 'onClick'");
    target.invDoctor = Utils.castView(view, R.id.inv_doctor, "field 'invDoctor'", LinearLayout.class);
    viewInvDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inv_patient, "field 'invPatient' and method 'onClick'");
    target.invPatient = Utils.castView(view, R.id.inv_patient, "field 'invPatient'", LinearLayout.class);
    viewInvPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.doctorImg = Utils.findRequiredViewAsType(source, R.id.doctor_img, "field 'doctorImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.all_mess, "field 'allMess' and method 'onClick'");
    target.allMess = Utils.castView(view, R.id.all_mess, "field 'allMess'", LinearLayout.class);
    viewAllMess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_doctor_chat, "field 'startDoctorChat' and method 'onClick'");
    target.startDoctorChat = Utils.castView(view, R.id.start_doctor_chat, "field 'startDoctorChat'", LinearLayout.class);
    viewStartDoctorChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_patient_chat, "field 'startPatientChat' and method 'onClick'");
    target.startPatientChat = Utils.castView(view, R.id.start_patient_chat, "field 'startPatientChat'", LinearLayout.class);
    viewStartPatientChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_doctor, "field 'layoutDoctor' and method 'onClick'");
    target.layoutDoctor = Utils.castView(view, R.id.layout_doctor, "field 'layoutDoctor'", LinearLayout.class);
    viewLayoutDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_patient, "field 'layoutPatient' and method 'onClick'");
    target.layoutPatient = Utils.castView(view, R.id.layout_patient, "field 'layoutPatient'", LinearLayout.class);
    viewLayoutPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_doctor_tip, "field 'layoutDoctorTip' and method 'onClick'");
    // The tip fields are declared as plain View, so the found view is assigned without a cast.
    target.layoutDoctorTip = view;
    viewLayoutDoctorTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_patient_tip, "field 'layoutPatientTip' and method 'onClick'");
    target.layoutPatientTip = view;
    viewLayoutPatientTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every field the constructor assigned on the activity.
    target.back = null;
    target.title = null;
    target.rightImg = null;
    target.doctorRv = null;
    target.doctorNum = null;
    target.patientRv = null;
    target.patientNum = null;
    target.invDoctor = null;
    target.invPatient = null;
    target.doctorImg = null;
    target.allMess = null;
    target.startDoctorChat = null;
    target.startPatientChat = null;
    target.img = null;
    target.layoutDoctor = null;
    target.layoutPatient = null;
    target.layoutDoctorTip = null;
    target.layoutPatientTip = null;

    // Each listener captures target, so clearing them stops the views from keeping the activity
    // reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewInvDoctor.setOnClickListener(null);
    viewInvDoctor = null;
    viewInvPatient.setOnClickListener(null);
    viewInvPatient = null;
    viewAllMess.setOnClickListener(null);
    viewAllMess = null;
    viewStartDoctorChat.setOnClickListener(null);
    viewStartDoctorChat = null;
    viewStartPatientChat.setOnClickListener(null);
    viewStartPatientChat = null;
    viewLayoutDoctor.setOnClickListener(null);
    viewLayoutDoctor = null;
    viewLayoutPatient.setOnClickListener(null);
    viewLayoutPatient = null;
    viewLayoutDoctorTip.setOnClickListener(null);
    viewLayoutDoctorTip = null;
    viewLayoutPatientTip.setOnClickListener(null);
    viewLayoutPatientTip = null;
  }
}
