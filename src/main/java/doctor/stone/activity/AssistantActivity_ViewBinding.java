/*
 * Connects AssistantActivity's view fields to views found under a root view, which defaults to the
 * window's decor view, and clears them again on unbind. Each lookup uses findRequiredViewAsType,
 * which throws if the id is missing or the view has another type, so the layout must contain both
 * ids.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AssistantActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private AssistantActivity target;

  @UiThread
  public AssistantActivity_ViewBinding(AssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantActivity_ViewBinding(AssistantActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.activityAssistant = Utils.findRequiredViewAsType(source, R.id.activity_assistant, "field 'activityAssistant'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssistantActivity target = this.target;
    // Unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.activityAssistant = null;

    super.unbind();
  }
}
