/*
 * Wires MineFragment's annotated fields and click handler to views in the inflated layout, and
 * unbind undoes that wiring. The constructor looks up seven views by id and stores them in the
 * fragment's fields. It then attaches a debouncing listener to four clickable views, each
 * forwarding to MineFragment.onClick. Those four views are kept so unbind can detach their
 * listeners, and the target reference is cleared first so that a second unbind throws.
 */
package doctor.stone.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.base.BaseTitleFragment_ViewBinding;

public class MineFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view7f0901ea;

  private View view7f09027a;

  private View view7f090277;

  private View view7f090279;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id or the view has another
    // type, and the error names the field.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'userPosition'", TextView.class);
    target.userHospital = Utils.findRequiredViewAsType(source, R.id.user_hospital, "field 'userHospital'", TextView.class);
    target.mUserPoint = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'mUserPoint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_info, "method 'onClick'");
    view7f090277 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, then passes the
    // clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_or_code, "method 'onClick'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_point, "method 'onClick'");
    view7f09027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.userName = null;
    target.userPosition = null;
    target.userHospital = null;
    target.mUserPoint = null;
    target.mRecyclerView = null;
    target.tip = null;

    // Removing the listeners stops released views from calling into the fragment.
    view7f090277.setOnClickListener(null);
    view7f090277 = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f09027a.setOnClickListener(null);
    view7f09027a = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;

    // The base binding clears its own fields last, after this subclass's.
    super.unbind();
  }
}
