/*
 * Binds the invitation-code field and the results list to views looked up by id, by default in the
 * window's decor view, and clears both fields again on unbind.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AddFriendWithInvitationCodeActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private AddFriendWithInvitationCodeActivity target;

  @UiThread
  public AddFriendWithInvitationCodeActivity_ViewBinding(
      AddFriendWithInvitationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendWithInvitationCodeActivity_ViewBinding(AddFriendWithInvitationCodeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddFriendWithInvitationCodeActivity target = this.target;
    // unbind works only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.rv = null;

    super.unbind();
  }
}
