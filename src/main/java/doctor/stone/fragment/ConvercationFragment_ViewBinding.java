/*
 * Connects the conversation fragment's view fields to views in its layout and wires two of them to
 * the fragment's onClick. The constructor looks up every required view in source and assigns it to
 * the target; unbind clears those fields and the click listeners, and may run only once per
 * binding.
 */
package doctor.stone.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.base.BaseTitleFragment_ViewBinding;
import doctor.stone.view.MySwipeRefresh;

public class ConvercationFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ConvercationFragment target;

  /**
   * Kept only so unbind can detach the click listener from the information view.
   */
  private View view2131296501;

  /**
   * Kept only so unbind can detach the click listener from the system message view.
   */
  private View view2131296787;

  @UiThread
  public ConvercationFragment_ViewBinding(final ConvercationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    target.infoTime = Utils.findRequiredViewAsType(source, R.id.info_time, "field 'infoTime'", TextView.class);
    target.infoContent = Utils.findRequiredViewAsType(source, R.id.info_content, "field 'infoContent'", TextView.class);
    target.unReadInfoCount = Utils.findRequiredViewAsType(source, R.id.un_read_info_count, "field 'unReadInfoCount'", ImageView.class);
    // The information view is both stored in a field and made clickable, so it is found first and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.information, "field 'information' and method 'onClick'");
    target.information = Utils.castView(view, R.id.information, "field 'information'", LinearLayout.class);
    view2131296501 = view;
    // Debounced listener, so quick repeat taps reach target.onClick once; the tapped view is
    // passed on so onClick can tell the two views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.unReadMessageCount = Utils.findRequiredViewAsType(source, R.id.un_read_message_count, "field 'unReadMessageCount'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.system_message, "field 'systemMessage' and method 'onClick'");
    target.systemMessage = Utils.castView(view, R.id.system_message, "field 'systemMessage'", LinearLayout.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", MySwipeRefresh.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConvercationFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.rv = null;
    target.infoTime = null;
    target.infoContent = null;
    target.unReadInfoCount = null;
    target.information = null;
    target.messageTime = null;
    target.messageContent = null;
    target.unReadMessageCount = null;
    target.systemMessage = null;
    target.swipe = null;
    target.tip = null;

    // Listeners are removed as well so the views no longer call back into the fragment once its
    // fields are cleared.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;

    super.unbind();
  }
}
