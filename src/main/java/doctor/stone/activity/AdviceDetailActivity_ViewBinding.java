/*
 * Looks up each view of AdviceDetailActivity's layout by id and stores it in the matching field of
 * the activity. unbind clears those fields again and then lets the base class binding release its
 * own part.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AdviceDetailActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private AdviceDetailActivity target;

  @UiThread
  public AdviceDetailActivity_ViewBinding(AdviceDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceDetailActivity_ViewBinding(AdviceDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in its message.
    target.adviceTitle = Utils.findRequiredViewAsType(source, R.id.advice_title, "field 'adviceTitle'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", TextView.class);
    target.medicineTip = Utils.findRequiredViewAsType(source, R.id.medicine_tip, "field 'medicineTip'", TextView.class);
    target.rvMedicineAdvice = Utils.findRequiredViewAsType(source, R.id.rv_medicine_advice, "field 'rvMedicineAdvice'", RecyclerView.class);
    target.dietTip = Utils.findRequiredViewAsType(source, R.id.diet_tip, "field 'dietTip'", TextView.class);
    target.rvDietAdvice = Utils.findRequiredViewAsType(source, R.id.rv_diet_advice, "field 'rvDietAdvice'", RecyclerView.class);
    target.visitAdvice = Utils.findRequiredViewAsType(source, R.id.visit_advice, "field 'visitAdvice'", TextView.class);
    target.others = Utils.findRequiredViewAsType(source, R.id.others, "field 'others'", TextView.class);
  }

  @Override
  public void unbind() {
    AdviceDetailActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.adviceTitle = null;
    target.result = null;
    target.operation = null;
    target.medicineTip = null;
    target.rvMedicineAdvice = null;
    target.dietTip = null;
    target.rvDietAdvice = null;
    target.visitAdvice = null;
    target.others = null;

    // The base class's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
