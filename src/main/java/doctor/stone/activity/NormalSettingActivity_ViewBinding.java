/*
 * Finds the settings screen's views by id in the given root and stores them in the activity's
 * fields, after the base class binds its own. The exit, update-password and about views also get
 * click listeners that all forward to the activity's single onClick, which tells them apart by
 * view id. Those three views are kept here so unbind can detach their listeners; unbind also nulls
 * every bound field and throws if run a second time.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class NormalSettingActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private NormalSettingActivity target;

  private View exitView;
  private View updatePasswordView;
  private View aboutUsView;

  @UiThread
  public NormalSettingActivity_ViewBinding(NormalSettingActivity target) {
    // With only the activity given, the window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalSettingActivity_ViewBinding(final NormalSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.messageSwich = Utils.findRequiredViewAsType(source, R.id.message_swich, "field 'messageSwich'", Switch.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.dateSwicth = Utils.findRequiredViewAsType(source, R.id.date_swicth, "field 'dateSwicth'", Switch.class);
    // The exit view is both a field and a click source, so it is looked up once, cast into the
    // field and kept for unbind. A layout without this id fails at bind time with the given
    // description.
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    exitView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    target.quickSwich = Utils.findRequiredViewAsType(source, R.id.quick_swich, "field 'quickSwich'", Switch.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.updatePassword, "field 'UpdatePassword' and method 'onClick'");
    target.UpdatePassword = Utils.castView(view, R.id.updatePassword, "field 'UpdatePassword'", TextView.class);
    updatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // about_us has no field, only the click method, so just the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NormalSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageSwich = null;
    target.timeLayout = null;
    target.dateSwicth = null;
    target.exit = null;
    target.tip = null;
    target.quickSwich = null;
    target.add = null;
    target.rv = null;
    target.UpdatePassword = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    exitView.setOnClickListener(null);
    exitView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;

    super.unbind();
  }
}
