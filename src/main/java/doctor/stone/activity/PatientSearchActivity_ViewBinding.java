/*
 * Binds the keyword field, the confirm button and the result list of PatientSearchActivity, on top
 * of the base title-bar bindings. Each view is required; a missing id or a wrong type stops
 * binding with an error naming the field. unbind nulls the three fields before the superclass
 * clears its own, and throws if run twice.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

/**
 * Binds the search field, its button and the result list of PatientSearchActivity.
 */
public class PatientSearchActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private PatientSearchActivity target;

  @UiThread
  public PatientSearchActivity_ViewBinding(PatientSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientSearchActivity_ViewBinding(PatientSearchActivity target, View source) {
    // The base bindings are made first, so the title bar exists before this class's fields are
    // set.
    super(target, source);

    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientSearchActivity target = this.target;
    // The local target is checked, not the superclass's, so this level alone detects a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.confirm = null;
    target.rv = null;

    // Runs after this class's fields are cleared.
    super.unbind();
  }
}
