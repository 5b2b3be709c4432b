/*
 * Fills the five title bar fields of a BaseTitileActivity with views found by id, and clears them
 * on unbind. The single-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. A second unbind
 * throws, because the target is cleared on the first.
 */
package doctor.stone.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import doctor.stone.R;

public class BaseTitileActivity_ViewBinding implements Unbinder {
  private BaseTitileActivity target;

  @UiThread
  public BaseTitileActivity_ViewBinding(BaseTitileActivity target) {
    // Uses the whole window's decor view as the root, so views from any part of the activity's
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitileActivity_ViewBinding(BaseTitileActivity target, View source) {
    this.target = target;

    // The fields are package-private, which lets this class in the same package assign them
    // directly.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.secondTitle = Utils.findRequiredViewAsType(source, R.id.second_title, "field 'secondTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitileActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the guard above.
    this.target = null;

    target.title = null;
    target.secondTitle = null;
    target.back = null;
    target.rightImg = null;
    target.rightTxt = null;
  }
}
