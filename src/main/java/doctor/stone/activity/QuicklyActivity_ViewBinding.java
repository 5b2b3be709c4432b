/*
 * Binds the views of QuicklyActivity and sends clicks on the wait and underway labels to its
 * onViewClicked method. The two clickable views are also kept in this binding's own fields, so
 * unbind can remove their listeners after it clears the activity's fields.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class QuicklyActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private QuicklyActivity target;

  /**
   * Holds the underway label so unbind can detach its click listener.
   */
  private View view2131296870;

  /**
   * Holds the wait label for the same purpose.
   */
  private View view2131296911;

  @UiThread
  public QuicklyActivity_ViewBinding(QuicklyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuicklyActivity_ViewBinding(final QuicklyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    // findRequiredView fetches the view once; castView then types it for the field, and that same
    // view gets the listener.
    view = Utils.findRequiredView(source, R.id.wait, "field 'wait' and method 'onViewClicked'");
    target.wait = Utils.castView(view, R.id.wait, "field 'wait'", TextView.class);
    view2131296911 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.waitTip = Utils.findRequiredView(source, R.id.wait_tip, "field 'waitTip'");
    view = Utils.findRequiredView(source, R.id.underway, "field 'underway' and method 'onViewClicked'");
    target.underway = Utils.castView(view, R.id.underway, "field 'underway'", TextView.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.underwayTip = Utils.findRequiredView(source, R.id.underway_tip, "field 'underwayTip'");
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.activityQuickly = Utils.findRequiredViewAsType(source, R.id.activity_quickly, "field 'activityQuickly'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuicklyActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.wait = null;
    target.waitTip = null;
    target.underway = null;
    target.underwayTip = null;
    target.content = null;
    target.activityQuickly = null;

    // Removing the listeners drops their references to the activity.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;

    super.unbind();
  }
}
