/*
 * Adds the activity's RecyclerView to the title-bar bindings of BaseTitileActivity_ViewBinding.
 * The superclass constructor runs first, so the title views are set before rv. unbind clears rv,
 * then calls super.unbind so the base part is cleared too.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

/**
 * Binds R.id.rv into PatientQuestionListActivity.rv; the title bar is bound by the superclass
 * binding.
 */
public class PatientQuestionListActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  /**
   * Kept separately from the superclass's own target so each level can check for a double unbind.
   */
  private PatientQuestionListActivity target;

  @UiThread
  public PatientQuestionListActivity_ViewBinding(PatientQuestionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientQuestionListActivity_ViewBinding(PatientQuestionListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientQuestionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Called last so the base fields are cleared after this class's own fields.
    super.unbind();
  }
}
