/*
 * Binds rv, announcement and edit from the activity's window into SchedulActivity, and routes
 * clicks on edit to onViewClicked. On unbind it nulls the fields and detaches the click listener;
 * a second unbind throws.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class SchedulActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private SchedulActivity target;

  private View editView;

  @UiThread
  public SchedulActivity_ViewBinding(SchedulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchedulActivity_ViewBinding(final SchedulActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.announcement = Utils.findRequiredViewAsType(source, R.id.announcement, "field 'announcement'", TextView.class);
    View view;
    // One required lookup serves both the field and the click handler, and the description string
    // names both uses for the error when the view is missing.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
    editView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SchedulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.announcement = null;
    target.edit = null;

    // The stored view reference lets the listener be removed even after the target's edit field
    // has been nulled.
    editView.setOnClickListener(null);
    editView = null;

    super.unbind();
  }
}
