/*
 * Connects the views of an order row to the fields of OrderAdapter.MyViewHolder. The constructor,
 * reached from ButterKnife.bind in the holder, looks up each id in the row and stores it, and
 * unbind sets those fields back to null.
 */
package doctor.stone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import doctor.stone.R;

public class OrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.MyViewHolder target;

  @UiThread
  public OrderAdapter$MyViewHolder_ViewBinding(OrderAdapter.MyViewHolder target, View source) {
    this.target = target;

    // tip is kept as a plain View while the rest are checked as TextView; a missing id makes the
    // lookup throw with the quoted field name.
    target.tip = Utils.findRequiredView(source, R.id.tip, "field 'tip'");
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.useType = Utils.findRequiredViewAsType(source, R.id.use_type, "field 'useType'", TextView.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.used, "field 'used'", TextView.class);
    target.unused = Utils.findRequiredViewAsType(source, R.id.unused, "field 'unused'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.MyViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.date = null;
    target.name = null;
    target.num = null;
    target.useType = null;
    target.used = null;
    target.unused = null;
  }
}
