/*
 * Binds ChangePassActivity's five views from a root view, which defaults to the window's decor
 * view. Clicks on the get-code view go to onViewClicked through ButterKnife's debouncing listener,
 * which ignores clicks that arrive too soon after the previous one. A missing id or wrong view
 * type fails at bind time, with a message naming the field.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class ChangePassActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private ChangePassActivity target;

  private View getPasswordView;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    View view;
    target.getPassword = Utils.castView(view = Utils.findRequiredView(source, R.id.get_password, "field 'getPassword' and method 'onViewClicked'"), R.id.get_password, "field 'getPassword'", TextView.class);
    // Kept apart from target.getPassword so unbind can still remove the listener after that field
    // is nulled.
    getPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
  }

  /**
   * Target is nulled first, so a second unbind throws before touching anything. The fields are
   * then cleared, the listener removed, and the base class unbinds last.
   */
  @Override
  public void unbind() {
    ChangePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.code = null;
    target.getPassword = null;
    target.password = null;
    target.confirmPassword = null;

    getPasswordView.setOnClickListener(null);
    getPasswordView = null;

    super.unbind();
  }
}
