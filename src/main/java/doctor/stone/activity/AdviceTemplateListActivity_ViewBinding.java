/*
 * Binds the activity's rv field to the RecyclerView with id rv under the given source view, or the
 * decor view by default. unbind clears the field and then lets the base class unbind.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AdviceTemplateListActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private AdviceTemplateListActivity target;

  @UiThread
  public AdviceTemplateListActivity_ViewBinding(AdviceTemplateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceTemplateListActivity_ViewBinding(AdviceTemplateListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdviceTemplateListActivity target = this.target;
    // Target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
