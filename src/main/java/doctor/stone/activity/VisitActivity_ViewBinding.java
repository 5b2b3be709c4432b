/*
 * Binds the visit screen's tip image, pager and tab layout fields to views in its layout, on top
 * of the base title bindings made by the superclass. unbind nulls these three fields and then
 * delegates to the base unbind. Calling unbind a second time throws.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class VisitActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private VisitActivity target;

  @UiThread
  public VisitActivity_ViewBinding(VisitActivity target) {
    // With no explicit root, the window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitActivity_ViewBinding(VisitActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws with the field name if the id is absent or of another view type.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    VisitActivity target = this.target;
    // The target is nulled right after this check, so any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.viewpager = null;
    target.tab = null;

    super.unbind();
  }
}
