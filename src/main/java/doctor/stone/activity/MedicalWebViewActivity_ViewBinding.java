/*
 * Binds MedicalWebViewActivity's WebView field after the base title binding; unbind clears it,
 * then the base views.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class MedicalWebViewActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private MedicalWebViewActivity target;

  @UiThread
  public MedicalWebViewActivity_ViewBinding(MedicalWebViewActivity target) {
    // With no root given, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalWebViewActivity_ViewBinding(MedicalWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Binding fails with the quoted field name if the layout lacks a WebView with id web.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  public void unbind() {
    MedicalWebViewActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;

    super.unbind();
  }
}
