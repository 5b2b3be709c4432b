/*
 * Wires DoctorDetailActivity's fields to the views in its layout and sends clicks on four of them
 * to the activity's onClick. The constructor looks up each required id under the source view; a
 * missing id or wrong type fails at once. unbind reverses this: it clears the activity fields,
 * then removes the click listeners. It may run only once per binding.
 */
package doctor.stone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.view.ObservableScrollView;

/**
 * Binds DoctorDetailActivity's views and its onClick handler (back, right_img, right_img2, send).
 * Each clickable view is kept so unbind can detach its listener.
 */
public class DoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; null afterwards marks the binding as spent.
   */
  private DoctorDetailActivity target;

  /**
   * The four click targets are kept apart from the activity fields because unbind needs them after
   * those fields are nulled.
   */
  private View viewBack;
  private View viewRightImg;
  private View viewRightImg2;
  private View viewSend;

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Looks the view up once and reuses it both for the field cast and for the listener, which is
    // why the generic view variable is reassigned for each clickable id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops extra clicks that arrive before the first has been handled.
    // All four clickable views route to the same target.onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind removes it.
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img2, "field 'rightImg2' and method 'onClick'");
    target.rightImg2 = Utils.castView(view, R.id.right_img2, "field 'rightImg2'", ImageView.class);
    viewRightImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.doctorImg = Utils.findRequiredViewAsType(source, R.id.doctor_img, "field 'doctorImg'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // Bound as a plain View because only its visibility or layout is used, not a specific widget
    // type.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity even if a later step throws.
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightImg = null;
    target.rightImg2 = null;
    target.titleBar = null;
    target.doctorImg = null;
    target.name = null;
    target.hospital = null;
    target.department = null;
    target.position = null;
    target.introduction = null;
    target.content = null;
    target.scrollview = null;
    target.send = null;
    target.image = null;
    target.divider = null;

    // Removing the listeners drops the captured activity reference from the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewRightImg2.setOnClickListener(null);
    viewRightImg2 = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
