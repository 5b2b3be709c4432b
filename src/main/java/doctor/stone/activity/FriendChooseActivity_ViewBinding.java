/*
 * Binds FriendChooseActivity's list, letter overlay, side bar and content frame by id, and nulls
 * them on unbind.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;
import doctor.stone.view.SideBar;

public class FriendChooseActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private FriendChooseActivity target;

  @UiThread
  public FriendChooseActivity_ViewBinding(FriendChooseActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendChooseActivity_ViewBinding(FriendChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of the wrong class, fails here with the field name in the message.
    target.lvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lvContact'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FriendChooseActivity target = this.target;
    // target is cleared before the fields so that a repeated unbind throws instead of running
    // twice; super.unbind releases the parent's views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContact = null;
    target.dialog = null;
    target.sidrbar = null;
    target.content = null;

    super.unbind();
  }
}
