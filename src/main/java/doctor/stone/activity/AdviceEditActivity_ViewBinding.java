/*
 * Connects AdviceEditActivity to its layout by assigning the layout's views to the activity's
 * fields. Taps on six of those views are routed to the activity's single onClick method, which
 * tells them apart by the view passed in. Each tappable view is also kept in a field of this
 * class, so unbind can detach its listener. unbind clears the activity's fields, removes the
 * listeners, then hands over to the base class binding, and it may run only once per binding.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AdviceEditActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  /**
   * unbind clears this; null marks the binding as already released.
   */
  private AdviceEditActivity target;

  /**
   * These six fields exist only so unbind can remove the click listener from each view.
   */
  private View selectOperationView;
  private View addMedicineAdviceView;
  private View addDietAdviceView;
  private View selectDateView;
  private View addProjectAdviceView;
  private View sendView;

  @UiThread
  public AdviceEditActivity_ViewBinding(AdviceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceEditActivity_ViewBinding(final AdviceEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", EditText.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", EditText.class);
    // One local is reused for each clickable view: findRequiredView fetches it, castView checks
    // its type for the field, and the untyped reference is kept for the listener.
    View view;
    // The description names both the field and the onClick method, so the error for a missing view
    // mentions both.
    view = Utils.findRequiredView(source, R.id.select_operation, "field 'selectOperation' and method 'onClick'");
    target.selectOperation = Utils.castView(view, R.id.select_operation, "field 'selectOperation'", TextView.class);
    selectOperationView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread runs, so a quick double tap reaches onClick once. Its doClick here just forwards the
    // tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_medicine_advice, "field 'addMedicineAdvice' and method 'onClick'");
    target.addMedicineAdvice = Utils.castView(view, R.id.add_medicine_advice, "field 'addMedicineAdvice'", ImageView.class);
    addMedicineAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are fetched and type-checked in one step with
    // findRequiredViewAsType.
    target.medicineTip = Utils.findRequiredViewAsType(source, R.id.medicine_tip, "field 'medicineTip'", TextView.class);
    target.rvMedicineAdvice = Utils.findRequiredViewAsType(source, R.id.rv_medicine_advice, "field 'rvMedicineAdvice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_diet_advice, "field 'addDietAdvice' and method 'onClick'");
    target.addDietAdvice = Utils.castView(view, R.id.add_diet_advice, "field 'addDietAdvice'", ImageView.class);
    addDietAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dietTip = Utils.findRequiredViewAsType(source, R.id.diet_tip, "field 'dietTip'", TextView.class);
    target.rvDietAdvice = Utils.findRequiredViewAsType(source, R.id.rv_diet_advice, "field 'rvDietAdvice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_date, "field 'selectDate' and method 'onClick'");
    target.selectDate = Utils.castView(view, R.id.select_date, "field 'selectDate'", TextView.class);
    selectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project_advice, "field 'addProjectAdvice' and method 'onClick'");
    target.addProjectAdvice = Utils.castView(view, R.id.add_project_advice, "field 'addProjectAdvice'", ImageView.class);
    addProjectAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.projectTip = Utils.findRequiredViewAsType(source, R.id.project_tip, "field 'projectTip'", TextView.class);
    target.rvProjectAdvice = Utils.findRequiredViewAsType(source, R.id.rv_project_advice, "field 'rvProjectAdvice'", RecyclerView.class);
    target.healthAdvice = Utils.findRequiredViewAsType(source, R.id.health_advice, "field 'healthAdvice'", EditText.class);
    // send is the last of the six clickable views; it is wired the same way as the others.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // parent is bound as a field only, with no listener.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdviceEditActivity target = this.target;
    // Throws if unbind already ran; target is set to null right away so the check holds on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every field this binding set on the activity, in the order they were bound.
    target.titleName = null;
    target.result = null;
    target.selectOperation = null;
    target.addMedicineAdvice = null;
    target.medicineTip = null;
    target.rvMedicineAdvice = null;
    target.addDietAdvice = null;
    target.dietTip = null;
    target.rvDietAdvice = null;
    target.selectDate = null;
    target.addProjectAdvice = null;
    target.projectTip = null;
    target.rvProjectAdvice = null;
    target.healthAdvice = null;
    target.send = null;
    target.parent = null;

    // Removing each listener drops the view's reference to the listener, and through it to the
    // activity; the stored view is then cleared.
    selectOperationView.setOnClickListener(null);
    selectOperationView = null;
    addMedicineAdviceView.setOnClickListener(null);
    addMedicineAdviceView = null;
    addDietAdviceView.setOnClickListener(null);
    addDietAdviceView = null;
    selectDateView.setOnClickListener(null);
    selectDateView = null;
    addProjectAdviceView.setOnClickListener(null);
    addProjectAdviceView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    // The base class's bindings are released only after this class's own views and listeners.
    super.unbind();
  }
}
