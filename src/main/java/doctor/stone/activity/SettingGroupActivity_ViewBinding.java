/*
 * Binds SettingGroupActivity's head, workName and remove views and sends clicks on all three to
 * its single onClick, which switches on the view id. The view2131296477, view2131296924 and
 * view2131296677 fields keep the clicked views so unbind can detach their listeners after the
 * activity's own fields are nulled.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class SettingGroupActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private SettingGroupActivity target;

  private View view2131296477;

  private View view2131296924;

  private View view2131296677;

  @UiThread
  public SettingGroupActivity_ViewBinding(SettingGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGroupActivity_ViewBinding(final SettingGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names both the field and the click method, so the error raised for a
    // missing view says which binding failed.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    // castView checks the found view's type against the field before it is assigned.
    target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
    view2131296477 = view;
    // The debouncing listener swallows extra taps that arrive before the first one is handled, so
    // each tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_name, "field 'workName' and method 'onClick'");
    target.workName = Utils.castView(view, R.id.work_name, "field 'workName'", EditText.class);
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "field 'remove' and method 'onClick'");
    target.remove = Utils.castView(view, R.id.remove, "field 'remove'", TextView.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running the cleanup again.
    this.target = null;

    target.head = null;
    target.workName = null;
    target.remove = null;

    // Listeners are removed through the saved views because target.head and the other fields were
    // already cleared above.
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;

    super.unbind();
  }
}
