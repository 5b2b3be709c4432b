/*
 * Binds the add-visit screen's fields to their views by id and routes clicks on the name, date and
 * add-advice views to the activity's onClick. The three clickable views are kept in fields so that
 * unbind can remove their listeners after nulling the activity's fields. A second unbind throws.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AddVisitActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind, which lets a repeated unbind be detected.
   */
  private AddVisitActivity target;

  private View nameView;
  private View dateView;
  private View addMedicineAdviceView;

  /**
   * This form looks every view up in the window's decor view.
   */
  @UiThread
  public AddVisitActivity_ViewBinding(AddVisitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVisitActivity_ViewBinding(final AddVisitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    View view;
    // The view is found first and cast separately because it is needed both as the typed field and
    // as the click target kept below.
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onClick'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    // Each click goes through doClick to the activity's single onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onClick'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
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
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddVisitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.name = null;
    target.age = null;
    target.sex = null;
    target.date = null;
    target.addMedicineAdvice = null;
    target.rv = null;

    // Listeners are removed so the views no longer call into the activity after unbind.
    nameView.setOnClickListener(null);
    nameView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    addMedicineAdviceView.setOnClickListener(null);
    addMedicineAdviceView = null;

    // The base class clears its own bindings after this class has cleared its fields and
    // listeners.
    super.unbind();
  }
}
