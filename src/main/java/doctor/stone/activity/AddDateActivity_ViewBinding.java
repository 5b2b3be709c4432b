/*
 * Binds the name, time and note views of the add and edit screen by resource id, and routes taps
 * on the time view to the activity's onClick. The time view is kept so its listener can be removed
 * when the binding is cleared.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AddDateActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private AddDateActivity target;

  private View timeView;

  @UiThread
  public AddDateActivity_ViewBinding(AddDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDateActivity_ViewBinding(final AddDateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    View view;
    // The time view is both a bound field and a click target, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onClick'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    // The debouncing listener ignores a tap that comes too quickly after the previous one, so a
    // double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
  }

  @Override
  public void unbind() {
    AddDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.time = null;
    target.note = null;

    // Removing the listener stops the view from calling back into the activity after unbind.
    timeView.setOnClickListener(null);
    timeView = null;

    super.unbind();
  }
}
