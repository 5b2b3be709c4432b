/*
 * Binds HealthActivity's three menu rows to its fields and sends their clicks to its onClick, then
 * undoes both in unbind. The constructor must run after the content view is set, because each row
 * is looked up as a required view, and unbind may be called only once.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class HealthActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private HealthActivity target;

  /**
   * Kept so unbind can remove the click listeners; the target's own fields are cleared separately.
   */
  private View medicalRecordView;
  private View adviceView;
  private View questionView;

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthActivity_ViewBinding(final HealthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.medical_record, "field 'medicalRecord' and method 'onClick'");
    target.medicalRecord = Utils.castView(view, R.id.medical_record, "field 'medicalRecord'", RelativeLayout.class);
    medicalRecordView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on bound views until the main
    // thread has run once more, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice, "field 'advice' and method 'onClick'");
    target.advice = Utils.castView(view, R.id.advice, "field 'advice'", RelativeLayout.class);
    adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onClick'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", RelativeLayout.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medicalRecord = null;
    target.advice = null;
    target.question = null;

    // Removing the listeners stops the rows from holding a reference back to the activity.
    medicalRecordView.setOnClickListener(null);
    medicalRecordView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;
    questionView.setOnClickListener(null);
    questionView = null;

    super.unbind();
  }
}
