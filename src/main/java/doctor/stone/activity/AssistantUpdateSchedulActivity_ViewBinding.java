/*
 * Binds the grid, the announcement label and the edit icon of AssistantUpdateSchedulActivity. It
 * routes the icon's clicks to onViewClicked through a debouncing listener that drops clicks
 * arriving too soon after the previous one. The icon view is also kept in editView, so unbind can
 * still remove its listener.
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

public class AssistantUpdateSchedulActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private AssistantUpdateSchedulActivity target;

  private View editView;

  @UiThread
  public AssistantUpdateSchedulActivity_ViewBinding(AssistantUpdateSchedulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantUpdateSchedulActivity_ViewBinding(final AssistantUpdateSchedulActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.announcement = Utils.findRequiredViewAsType(source, R.id.announcement, "field 'announcement'", TextView.class);
    View view;
    // findRequiredView throws if R.id.edit is absent, and castView then checks that it is an
    // ImageView; the message names both the field and the method that depend on it.
    target.edit = Utils.castView(view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'"), R.id.edit, "field 'edit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the fields and the click listener so the activity is no longer referenced from here; a
   * second call throws.
   */
  @Override
  public void unbind() {
    AssistantUpdateSchedulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.announcement = null;
    target.edit = null;

    editView.setOnClickListener(null);
    editView = null;

    super.unbind();
  }
}
