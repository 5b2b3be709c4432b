/*
 * Binds the points-record activity's tab strip and pager fields to views from its layout, after
 * the base title bindings are made by the superclass. unbind clears those fields and then the base
 * ones. A binding can be cleared only once.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velritix.view.FViewPager;
import com.flyco.tablayout.CommonTabLayout;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class UserPointRecordActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private UserPointRecordActivity target;

  @UiThread
  public UserPointRecordActivity_ViewBinding(UserPointRecordActivity target) {
    // When no root is given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPointRecordActivity_ViewBinding(UserPointRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type, so a layout change surfaces at bind time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mTabViewpager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'mTabViewpager'", FViewPager.class);
  }

  @Override
  public void unbind() {
    UserPointRecordActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTabViewpager = null;

    super.unbind();
  }
}
