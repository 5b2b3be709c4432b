/*
 * Binds MedicineListActivity's recycler view and refresh layout by id, searching the activity's
 * decor view or a given root, and clears both on unbind.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class MedicineListActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private MedicineListActivity target;

  @UiThread
  public MedicineListActivity_ViewBinding(MedicineListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineListActivity_ViewBinding(MedicineListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required; a missing id or a view of another type throws at binding time.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MedicineListActivity target = this.target;
    // unbind can run once; after clearing this class's fields it releases the base binding last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipe = null;

    super.unbind();
  }
}
