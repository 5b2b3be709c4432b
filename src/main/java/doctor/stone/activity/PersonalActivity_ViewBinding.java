/*
 * Wires PersonalActivity's profile screen: the constructor finds each view by id, stores it in the
 * activity's fields, and hooks the gender view, avatar row, phone row and password row to the
 * activity's single onClick, which tells them apart by the view it is passed. The clickable views
 * are also kept in this binding's own fields so unbind can detach their listeners. The superclass
 * binding runs first in the constructor and last in unbind, so title bar views are bound before
 * these and released after them.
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

/**
 * Binds the fields of PersonalActivity and routes the avatar, gender, phone and password rows to
 * its onClick; unbind reverses every assignment.
 */
public class PersonalActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null as meaning it has already run.
   */
  private PersonalActivity target;

  /**
   * Kept only so unbind can remove the listener; the avatar row has no field in the activity.
   */
  private View view_avatar_layout;
  private View view_gender;
  private View view_mobile_layout;
  private View view_change_pass;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Searches the window's decor view, so every id below must exist somewhere in the activity's
    // content; the findRequired calls throw if one is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    // The gender view is both a field and a click source, so it is found once as a plain View,
    // cast to TextView for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.gender, "field 'genderView' and method 'onClick'");
    target.genderView = Utils.castView(view, R.id.gender, "field 'genderView'", TextView.class);
    view_gender = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jobTitle = Utils.findRequiredViewAsType(source, R.id.job_title, "field 'jobTitle'", EditText.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", EditText.class);
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onClick'");
    view_avatar_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_layout, "method 'onClick'");
    view_mobile_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pass, "method 'onClick'");
    view_change_pass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind fails here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.genderView = null;
    target.jobTitle = null;
    target.hospital = null;
    target.mobile = null;
    target.introduction = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the activity.
    view_avatar_layout.setOnClickListener(null);
    view_avatar_layout = null;
    view_gender.setOnClickListener(null);
    view_gender = null;
    view_mobile_layout.setOnClickListener(null);
    view_mobile_layout = null;
    view_change_pass.setOnClickListener(null);
    view_change_pass = null;

    // Called last so the superclass clears its own views after this class's.
    super.unbind();
  }
}
