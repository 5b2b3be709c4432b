/*
 * Shows a doctor's schedule for one week. A week calendar picks the day, a grid of 2 rows by 7
 * columns marks which half-days of that week have entries, and a swipe list shows the entries of
 * the tapped half-day. Picking a date stores it as a zero-padded string in dateMonthDay;
 * getTipData turns that into the week's bounds, fills weekDate with the week's seven day strings
 * and loads the week's entries into tipData, from which setTip rebuilds the grid. A grid tap
 * passes a day index and AM or PM to getData, which fills the list. Adding or editing an entry
 * opens AddDateActivity with request code 0, and a REFRESH result reloads the week.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.adapter.DailyDateAdapter;
import doctor.stone.adapter.DateAdapter;
import doctor.stone.api.DailyScheduleApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Daily;
import doctor.stone.bean.DailyDate;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DateUtil;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.DividerGridItemDecoration;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class DailyActivity extends BaseTitileActivity{

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.date_select)
    TextView dateSelect;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.week)
    WeekCalendarView weekCalendarView;
    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.rv_date)
    RecyclerView rvDate;

    /**
     * adapter shows data, the entries of the half-day last tapped; dateAdapter shows dailyDates,
     * one cell per grid position.
     */
    private DateAdapter adapter;
    private DailyDateAdapter dateAdapter;
    /**
     * data holds the list rows, and the swipe menu indexes it by adapter position; tipData holds
     * every entry of the current week and only feeds setTip.
     */
    private List<Daily> data = new ArrayList<>();
    private List<Daily> tipData = new ArrayList<>();
    /**
     * weekDate holds the seven day strings of the current week, with index 0 equal to startAt, and
     * both the grid listener and setTip index it by position % 7. dailyDates holds 14 cells: 0 to
     * 6 are the AM row and 7 to 13 the PM row.
     */
    private List<String> weekDate = new ArrayList<>();
    private List<DailyDate> dailyDates = new ArrayList<>();
    /**
     * startAt and endAt are the bounds of the week last requested; getTipData compares startAt
     * with the newly computed start to skip reloading the same week.
     */
    private String startAt = "";
    private String endAt = "";

    /**
     * dateMonthDay is the picked day as year-MM-dd and is read by getTipData; dateString is the
     * picked month as year-MM.
     */
    private String dateMonthDay;
    private String dateString;

    /**
     * Result code that onActivityResult checks, together with request code 0, before reloading the
     * week's marks.
     */
    public static final int REFRESH = 11;

    @Override
    protected void initView() {
        setBack();
        // The right title icon opens AddDateActivity to create an entry. It passes action ADD in a
        // nested bundle under the key bundle and uses request code 0, so onActivityResult can
        // match the result.
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("action",AddDateActivity.ADD);
                startActivityForResult(new Intent(DailyActivity.this, AddDateActivity.class).putExtra("bundle",bundle),0);
            }
        }, R.mipmap.icon_start_chat);

        // Seeds the header and both date strings with today before anything is loaded, because
        // getTipData in initData reads dateMonthDay. Calendar.MONTH counts from 0, hence the +1:
        // March gives 3, and the header reads the year followed by 年3月.
        Calendar cal = Calendar.getInstance();
        dateSelect.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");
        getDateString(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1));
        getDateString(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DATE));

        setTitle("医生日程");
        // A picked date is stored the same way as in initView, with the month shifted by one.
        // getTipData(false) then reloads only when the day falls in a different week than startAt,
        // so picking another day of the shown week keeps the grid as it is.
        weekCalendarView.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                dateSelect.setText(year + "年" + (month + 1) + "月");
                getDateString(year, (month + 1));
                getDateString(year, (month + 1), day);
                getTipData(false);
            }
        });

        dateAdapter = new DailyDateAdapter(this,dailyDates);
        // Maps a grid position to a day and a half-day. The row is position / 7 (0 for AM, 1 for
        // PM), and the column, position % 7, indexes weekDate. For example, position 9 gives row 1
        // and column 2, so the PM entries of weekDate[2] are loaded and the header shows that day
        // with 下午.
        dateAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                if (position/7==0){
                    getData(position%7,"AM");
                    date.setText(weekDate.get(position%7)+" 上午");
                }else {
                    getData(position%7,"PM");
                    date.setText(weekDate.get(position%7)+" 下午");
                }
            }
        });
        rvDate.setAdapter(dateAdapter);
        // Seven columns over 14 cells give two fixed rows; vertical scrolling is turned off so the
        // grid does not scroll inside the page.
        GridLayoutManager layoutManager = new GridLayoutManager(this,7){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDate.setLayoutManager(layoutManager);
        rvDate.addItemDecoration(new DividerGridItemDecoration(this,R.color.white,1));
        // Fourteen empty cells fill the grid until the first week response lets setTip replace
        // them.
        for (int i=0;i<14;i++){
            dailyDates.add(new DailyDate());
        }
        dateAdapter.notifyDataSetChanged();

        adapter = new DateAdapter(this,data);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(this, 1), R.color.app_bg_color));
        rv.setLongPressDragEnabled(false);
        // 设置菜单创建器。
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu,SwipeMenu rightMenu, int viewType) {
                // Both buttons are 50dp wide and span the row height. editItem is added before
                // deleteItem, so on the right side edit has menuPosition 0 and delete has 1, which
                // the click listener relies on.
                int width = DensityUtil.dip2px(DailyActivity.this, 50);
                SwipeMenuItem deleteItem = new SwipeMenuItem(DailyActivity.this)
                        .setBackgroundColor(Color.rgb(0xCC, 0xCC, 0xCC))
                        .setImage(R.mipmap.delete)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                SwipeMenuItem editItem = new SwipeMenuItem(DailyActivity.this)
                        .setBackgroundColor(Color.rgb(0xCC, 0xCC, 0xCC))
                        .setImage(R.mipmap.edit)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(editItem);
                rightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
            }
        });

        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            /**
             * Item的Menu点击。
             * @param closeable       closeable. 用来关闭菜单。 @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中position。
             * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是0、1，
             * @param direction       如果是左侧菜单，值是：SwipeMenuRecyclerView#LEFT_DIRECTION，如果是右侧菜单，值是：SwipeMenuRecyclerView#RIGHT_DIRECTION.
             */
            @Override
            public void onItemClick(Closeable closeable, final int adapterPosition, final int menuPosition, int direction) {
                closeable.smoothCloseMenu();                                                // 关闭被点击的菜单。

                // Only the right menu is built, so only right-side clicks are handled: position 1
                // deletes through the server, and any other position opens the entry for editing.
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    if (menuPosition == 1){//删除
                        // The dialog opened in onBefore is closed in onAfter. A non-200 code and a
                        // request error both show the same failure toast and leave the list
                        // unchanged.
                        DailyScheduleApi.deleteDaily(data.get(adapterPosition).getId(),new APIResponseCallback<String>(String.class) {

                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);
                                showDialog();
                            }

                            @Override
                            public void onResponse(ResponseWrapper<String> response, int i) {
                                if (response.getCode()==200){
                                    // The item is removed only after the server confirms with 200,
                                    // using the position captured at the click; the week's marks
                                    // are loaded again.
                                    data.remove(adapterPosition);
                                    adapter.notifyDataSetChanged();
                                    getTipData(true);
                                }else {
                                    showToast("删除失败");
                                }
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                cancelDialog();
                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                showToast("删除失败");
                            }

                        });
                    }else {
                        // Editing passes the tapped entry as a Serializable with action UPDATE and
                        // uses request code 0, so a REFRESH result reloads the week's marks.
                        Bundle bundle = new Bundle();
                        bundle.putInt("action",AddDateActivity.UPDATE);
                        bundle.putSerializable("daily",data.get(adapterPosition));
                        startActivityForResult(new Intent(DailyActivity.this, AddDateActivity.class).putExtra("bundle",bundle),0);
                    }

                }
            }
        });
    }

    /**
     * Loads the entries for weekDate[dayIndex] in the given half-day and replaces the list. A non-200
     * response leaves the previous list shown.
     */
    private void getData(int dayIndex,String period){
        DailyScheduleApi.getDailyList(weekDate.get(dayIndex),period,new APIResponseListCallback<Daily>(Daily.class) {
            @Override
            public void onResponse(ResponseListWrapper<Daily> response, int i) {
                // Rows are replaced only on code 200. The list view is hidden when the half-day
                // has no entries and shown again otherwise.
                if (response.getCode() == 200) {
                    data.clear();
                    data.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    if (adapter.getItemCount()==0) {
                        rv.setVisibility(View.GONE);
                    }else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the request started with code 0 that returns REFRESH forces the week
        // to reload; other results are ignored.
        if (requestCode==0&&resultCode==REFRESH){
            getTipData(true);
        }
    }

    @Override
    protected void initData() {
        // Forces the first load of the week that contains today, as set in initView.
        getTipData(true);
    }

    /**
     * Loads the marks for the week containing dateMonthDay. DateUtil.getTimeInterval returns the
     * week's start and end joined by a comma, which are split here into time[0] and time[1]. With
     * refresh false the call stops when the start equals startAt, so only a change of week
     * triggers a request; with true it always reloads, as needed after an add, edit or delete.
     * weekDate is rebuilt before the request is sent, so grid taps already use the new week.
     */
    private void getTipData(boolean refresh) {
        String time[] = DateUtil.getTimeInterval(new Date(DateUtil.getTimeFromString(dateMonthDay))).split(",");
        if (!refresh){
            if (time[0].equals(startAt)){
                return;
            }
        }
        startAt = time[0];
        endAt = time[1];
        weekDate.clear();
        weekDate.add(startAt);
        // Days 1 to 6 are derived from startAt with DateUtil.getDayLater, so weekDate holds seven
        // strings, the count that setTip and the grid listener index with % 7.
        for (int i=1;i<7;i++){
            weekDate.add(DateUtil.getData(DateUtil.getDayLater(startAt,i)));
        }
        DailyScheduleApi.getWeekDaily(startAt,endAt,new APIResponseListCallback<Daily>(Daily.class) {
            @Override
            public void onResponse(ResponseListWrapper<Daily> response, int i) {
                // A non-200 code keeps the marks already shown.
                if (response.getCode() == 200) {
                    tipData.clear();
                    tipData.addAll(response.getResult());
                    setTip();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                showError();
                // The grid drops the marks of the week shown before, and a tap in this week loads
                // it again.
                startAt = "";
                tipData.clear();
                setTip();
            }
        });

    }

    /**
     * Rebuilds all 14 cells from tipData. Cell i is marked when some entry's remindAt begins with
     * weekDate[i % 7] and its period matches the row: AM for i below 7, PM from 7 on. For example,
     * a PM entry on weekDate[3] marks cell 10 only. The match is a string prefix test, so remindAt
     * has to start in the same day format that weekDate holds.
     */
    private void setTip(){
        dailyDates.clear();
        for (int i=0;i<14;i++){
            DailyDate dailyDate = new DailyDate();
            for (Daily daily:tipData){
                if (daily.getRemindAt().startsWith(weekDate.get(i%7))){
                    if (daily.getPeriod().equals("AM")&&i/7==0){
                        dailyDate.setSelect(true);
                    }else if (daily.getPeriod().equals("PM")&&i/7==1){
                        dailyDate.setSelect(true);
                    }
                }
            }
            dailyDates.add(dailyDate);
        }
        dateAdapter.notifyDataSetChanged();
    }


    /**
     * Builds dateString as year-MM with the month padded to two digits: month 3 gives year-03 and
     * month 11 gives year-11.
     */
    public void getDateString(int year, int month){
        dateString = year + "-";
        if (month < 10) {
            dateString = dateString + "0" + month;
        } else {
            dateString = dateString + month;
        }
    }

    /**
     * Builds dateMonthDay as year-MM-dd, padding month and day to two digits, so month 3 and day 7
     * give year-03-07. getTipData hands this string to DateUtil.getTimeFromString.
     */
    public void getDateString(int year, int month, int day){
        dateMonthDay = year + "-";
        if (month < 10) {
            dateMonthDay = dateMonthDay + "0" + month + "-";
        } else {
            dateMonthDay = dateMonthDay + month + "-";
        }
        if (day < 10){
            dateMonthDay = dateMonthDay + "0" + day;
        } else {
            dateMonthDay = dateMonthDay + day;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_date;
    }
}
