/*
 * Wires UserPointActivity's three view fields and routes taps on four views to its onClick. Each
 * click target is kept in its own field so that unbind can detach its listener later. The tv_phone
 * view is both a bound field and a click target, so it is looked up once and then cast. Clicks go
 * through DebouncingOnClickListener, which ignores further clicks until its posted re-enable runs,
 * so a fast double tap triggers one call.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccj.poptabview.PopTabView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class UserPointActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private UserPointActivity target;

  private View tvPhoneView;

  private View viewPointRuleView;

  private View viewPointRecordView;

  private View tvExchangeView;

  @UiThread
  public UserPointActivity_ViewBinding(UserPointActivity target) {
    // The one-argument form looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPointActivity_ViewBinding(final UserPointActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    // Reuses the view found above and casts it to TextView, throwing if it is another type.
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which picks the action by view id.
        target.onClick(p0);
      }
    });
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tab_view_point, "field 'mTabView'", PopTabView.class);
    view = Utils.findRequiredView(source, R.id.view_point_rule, "method 'onClick'");
    viewPointRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_point_record, "method 'onClick'");
    viewPointRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPoint = null;
    target.mTvPhone = null;
    target.mTabView = null;

    // Listeners are removed from the saved views before the references are dropped, so the views
    // stop calling into the activity.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    viewPointRuleView.setOnClickListener(null);
    viewPointRuleView = null;
    viewPointRecordView.setOnClickListener(null);
    viewPointRecordView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
