/*
 * Connects DailyActivity's six view fields to the views in its layout: the constructor looks up
 * each id under the given root and assigns it, and unbind clears the fields again.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, so each id has
 * to exist in the layout with the declared class. The superclass binds and unbinds the fields that
 * BaseTitileActivity declares.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jeek.calendar.widget.calendar.week.WeekCalendarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class DailyActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private DailyActivity target;

  @UiThread
  public DailyActivity_ViewBinding(DailyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyActivity_ViewBinding(DailyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.dateSelect = Utils.findRequiredViewAsType(source, R.id.date_select, "field 'dateSelect'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.weekCalendarView = Utils.findRequiredViewAsType(source, R.id.week, "field 'weekCalendarView'", WeekCalendarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.dateSelect = null;
    target.today = null;
    target.weekCalendarView = null;
    target.rv = null;
    target.rvDate = null;

    super.unbind();
  }
}
