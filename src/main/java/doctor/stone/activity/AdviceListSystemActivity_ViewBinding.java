/*
 * Looks up the four views AdviceListSystemActivity uses: the swipe-menu list, the refresh layout,
 * the tip image and the tip text. The lookup runs under the given source view, or the decor view
 * by default, after the base class has bound its own views. unbind sets the four fields back to
 * null.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class AdviceListSystemActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private AdviceListSystemActivity target;

  @UiThread
  public AdviceListSystemActivity_ViewBinding(AdviceListSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceListSystemActivity_ViewBinding(AdviceListSystemActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // the layout must supply all four views with these types.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    target.tipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tipTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    AdviceListSystemActivity target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipe = null;
    target.tip = null;
    target.tipTxt = null;

    super.unbind();
  }
}
