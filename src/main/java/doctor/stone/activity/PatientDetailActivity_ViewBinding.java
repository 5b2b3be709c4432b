/*
 * Binds the patient detail layout's views into the fields of a PatientDetailActivity and routes
 * clicks on four of them to the activity's onClick, using Butterknife's lookup helpers. The
 * constructor first lets the base title binding bind its own views. It then finds each required
 * view by id under the source view and casts it to the field's type. Each clickable view is also
 * kept in a private field, so unbind can detach its listener. unbind nulls every bound field and
 * may run once; a second call throws IllegalStateException.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class PatientDetailActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PatientDetailActivity target;

  /**
   * Holds the view bound to R.id.health so unbind can remove its click listener; the next three
   * fields do the same for the order, followup and message-send views.
   */
  private View view2131296480;

  private View view2131296630;

  private View view2131296469;

  private View view2131296853;

  @UiThread
  public PatientDetailActivity_ViewBinding(PatientDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the whole activity window
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
    // The base binding runs first so the shared title views are bound before this screen's own
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error message.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.subName = Utils.findRequiredViewAsType(source, R.id.sub_name, "field 'subName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.work = Utils.findRequiredViewAsType(source, R.id.work, "field 'work'", RecyclerView.class);
    // The view is fetched untyped and cast separately because the same View object also receives a
    // listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.health, "field 'health' and method 'onClick'");
    target.health = Utils.castView(view, R.id.health, "field 'health'", LinearLayout.class);
    view2131296480 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same target.onClick, so the activity must tell them
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "field 'order' and method 'onClick'");
    target.order = Utils.castView(view, R.id.order, "field 'order'", LinearLayout.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id followup is bound to the field named visit.
    view = Utils.findRequiredView(source, R.id.followup, "field 'visit' and method 'onClick'");
    target.visit = Utils.castView(view, R.id.followup, "field 'visit'", LinearLayout.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_send, "field 'tvMessageSend' and method 'onClick'");
    target.tvMessageSend = Utils.castView(view, R.id.tv_message_send, "field 'tvMessageSend'", TextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled makes any later unbind fail fast instead of
    // touching a released activity.
    this.target = null;

    target.headImg = null;
    target.name = null;
    target.subName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.work = null;
    target.health = null;
    target.order = null;
    target.visit = null;
    target.tvMessageSend = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;

    // The base bindings are released last, in the reverse order of the constructor.
    super.unbind();
  }
}
