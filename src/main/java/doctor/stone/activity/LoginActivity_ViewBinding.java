/*
 * Connects LoginActivity's annotated fields to views in its layout and sends clicks on six of them
 * to its onClick. The constructor looks up each id under the given root, casts the view to the
 * field's type and assigns it. Clickable views are also kept here so unbind can detach their
 * listeners. unbind clears the target and every bound field, and throws IllegalStateException if
 * it is called again.
 */
package doctor.stone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used to detect a second unbind.
   */
  private LoginActivity target;

  /**
   * These six fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131296663;

  private View view2131296570;

  private View view2131296907;

  private View view2131296470;

  private View view2131296365;

  private View view2131296328;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, and the text argument names the field and method for the error
    // raised when the id is absent from the layout.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131296570 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap cannot start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_password, "field 'getPassword' and method 'onClick'");
    target.getPassword = Utils.castView(view, R.id.get_password, "field 'getPassword'", TextView.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'onClick'");
    target.protocol = Utils.castView(view, R.id.protocol, "field 'protocol'", TextView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check, "field 'check' and method 'onClick'");
    target.check = Utils.castView(view, R.id.check, "field 'check'", ImageView.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no click handling.
    target.sPassword = Utils.findRequiredViewAsType(source, R.id.s_password, "field 'sPassword'", EditText.class);
    target.llSPass = Utils.findRequiredViewAsType(source, R.id.ll_s_pass, "field 'llSPass'", LinearLayout.class);
    target.dPassword = Utils.findRequiredViewAsType(source, R.id.d_password, "field 'dPassword'", EditText.class);
    target.llDPass = Utils.findRequiredViewAsType(source, R.id.ll_d_pass, "field 'llDPass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.visible_password, "field 'visiablePassword' and method 'onClick'");
    target.visiablePassword = Utils.castView(view, R.id.visible_password, "field 'visiablePassword'", ImageButton.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_type, "field 'mTvLoginType' and method 'onClick'");
    target.mTvLoginType = Utils.castView(view, R.id.btn_login_type, "field 'mTvLoginType'", TextView.class);
    view2131296328 = view;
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
    LoginActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.login = null;
    target.tip = null;
    target.getPassword = null;
    target.protocol = null;
    target.check = null;
    target.sPassword = null;
    target.llSPass = null;
    target.dPassword = null;
    target.llDPass = null;
    target.visiablePassword = null;
    target.service = null;
    target.email = null;
    target.mTvLoginType = null;

    // Removing each listener stops the retained views from calling into the activity after
    // unbinding.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
