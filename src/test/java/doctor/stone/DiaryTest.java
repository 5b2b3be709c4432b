/*
 * Drives the diary screen: a week grid of fourteen half-day cells, where a cell with entries shows
 * its tip view, a list of the tapped cell's entries, and the add and edit screen with its
 * date-time picker. The results are checked on screen and in the backend's "dailySchedules"
 * records. The helpers read which cells are marked, tap a cell and wait for its titles, and click
 * an item of a row's menu. They share only the screen passed in. The first test runs add, edit and
 * delete in that order on one entry. The second opens the diary while the backend is down and
 * checks that tapping a day of the week strip loads the week.
 */
package doctor.stone;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;


import com.google.gson.JsonObject;

import doctor.stone.activity.AddDateActivity;
import doctor.stone.activity.DailyActivity;
import doctor.stone.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J71 the diary's week of half-days, J72 adding and editing an entry, J90 the date-time picker it uses. */
@RunWith(AppTestRunner.class)
public class DiaryTest {
    /** Today's column of the week grid, which starts on Sunday as the calendar strip above it does. */
    private static final int TODAY = LocalDate.now().getDayOfWeek().getValue() % 7;
    /**
     * Added to a day's column to reach that day's afternoon cell in the second row. On a Sunday
     * TODAY is 7 % 7 = 0 and the afternoon cell is 7; on a Saturday it is 6 + 7 = 13.
     */
    private static final int AFTERNOON = 7;

    /** The cells of the week grid (mornings 0-6, afternoons 7-13) that are marked as having entries. */
    private static List<Integer> marked(DailyActivity diary) {
        // A cell counts as marked only while its tip is VISIBLE, so INVISIBLE and GONE both read
        // as unmarked.
        RecyclerView grid = AppointmentsTest.laidOut(diary.findViewById(R.id.rv_date));
        List<Integer> marked = new ArrayList<>();
        // The child index is taken as the cell number, which holds only while all fourteen cells
        // are attached to the grid at once.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.tip).getVisibility() == View.VISIBLE) marked.add(i);
        }
        return marked;
    }

    /** Taps a cell of the week grid and waits until the list shows the titles of its entries. */
    private static RecyclerView halfDay(DailyActivity diary, int cell, String... titles) {
        // View.NO_ID taps the cell as a whole; elsewhere a view id such as R.id.select taps a view
        // inside a row.
        AppointmentsTest.tap(diary.findViewById(R.id.rv_date), cell, View.NO_ID);
        RecyclerView entries = diary.findViewById(R.id.rv);
        // The wait compares lists exactly, so order counts. With no titles it waits for an empty
        // or hidden list.
        Screens.waitFor("the entries " + List.of(titles), () -> titles(diary).equals(List.of(titles)));
        return entries;
    }

    private static List<String> titles(DailyActivity diary) {
        RecyclerView entries = diary.findViewById(R.id.rv);
        // A hidden list reads as no titles, so a half-day whose list is hidden rather than emptied
        // still matches an empty list.
        return entries.getVisibility() == View.VISIBLE ? AppointmentsTest.column(entries, R.id.title) : List.of();
    }

    /** Swipes a row open and taps an item of its menu (0 edit, 1 delete). */
    private static void swipeMenu(RecyclerView entries, int row, int item) {
        // No gesture is played: the menu is taken to be the row's last child, and its button is
        // clicked in place.
        ViewGroup swiped = (ViewGroup) entries.getChildAt(row);
        ((ViewGroup) swiped.getChildAt(swiped.getChildCount() - 1)).getChildAt(item).performClick();
        // Lets the work started by the click run before the caller checks the result.
        Screens.settle();
    }

    private static JsonObject entry(String title) {
        // Returns the first record whose title matches, or null when none does; the delete step
        // relies on that null. Titles are assumed to be unique among the records.
        for (JsonObject entry : AppointmentsTest.records("dailySchedules")) if (title.equals(entry.get("title").getAsString())) return entry;
        return null;
    }

    @Test
    public void aSeededEntryMarksItsHalfDayAndEntriesAreAddedEditedAndDeleted() {
        // The doctor opens the diary from the tools entry with this label.
        DailyActivity diary = AppointmentsTest.tool(Logins.loginAsDoctor(), "医生日程", DailyActivity.class);
        Screens.waitFor("today's morning marked", () -> marked(diary).contains(TODAY));
        // The seeded entries mark today's morning and the next day's afternoon. On a Saturday
        // (TODAY 6) the next day falls outside this Sunday-to-Saturday week. On a Tuesday, for
        // example, TODAY is 2 and the cells are [2, 2 + 1 + 7 = 10].
        assertEquals(TODAY < 6 ? List.of(TODAY, TODAY + 1 + AFTERNOON) : List.of(TODAY), marked(diary));
        halfDay(diary, TODAY, "科室病例讨论");
        // The header joins the ISO date and the half-day label of the tapped cell.
        assertEquals(LocalDate.now() + " 上午", FollowupTest.text(diary, R.id.date));

        Screens.click(diary, R.id.right_img);
        // The intent is only captured here and the screen is shown from it, so the test can later
        // hand the screen's result back to the diary.
        Intent adding = Screens.started(diary, AddDateActivity.class);
        AddDateActivity add = Screens.show(AddDateActivity.class, adding);
        Screens.click(add, R.id.right_txt);
        // Saving with an empty title is turned down with a toast, before any record is written.
        Screens.waitForToast("标题不能为空");
        ((EditText) add.findViewById(R.id.name)).setText("病例随访整理");
        ((EditText) add.findViewById(R.id.note)).setText("整理本周术后随访");
        Screens.click(add, R.id.time);
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        ((TimePicker) picker.findViewById(R.id.time_picker)).setCurrentHour(16);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setCurrentMinute(20);
        picker.findViewById(R.id.ok).performClick();
        // %02d pads month and day, so month 3 shows as 03.
        assertEquals(String.format("%d年%02d月%02d日 16:20", today.getYear(), today.getMonthValue(), today.getDayOfMonth()),
                FollowupTest.text(add, R.id.time));
        Screens.click(add, R.id.right_txt);
        Screens.waitForToast("添加成功");
        // The reminder is stored as an ISO local date-time with seconds, and 16:20 falls in the PM
        // period.
        assertEquals(List.of(today + "T16:20:00", "PM", "整理本周术后随访"), List.of(entry("病例随访整理").get("remindAt").getAsString(),
                entry("病例随访整理").get("period").getAsString(), entry("病例随访整理").get("content").getAsString()));
        // The diary gets the add screen's result code by hand. After that the afternoon cell is
        // expected to become marked.
        shadowOf(diary).receiveResult(adding, shadowOf(add).getResultCode(), null);
        Screens.waitFor("today's afternoon marked", () -> marked(diary).contains(TODAY + AFTERNOON));
        RecyclerView entries = halfDay(diary, TODAY + AFTERNOON, "病例随访整理");

        swipeMenu(entries, 0, 0);
        Intent editing = Screens.started(diary, AddDateActivity.class);
        AddDateActivity edit = Screens.show(AddDateActivity.class, editing);
        // The edit screen shows the time as ISO date plus HH:mm, not in the add screen's form.
        assertEquals(today + " 16:20", FollowupTest.text(edit, R.id.time));
        ((EditText) edit.findViewById(R.id.name)).setText("病例随访总结");
        Screens.click(edit, R.id.right_txt);
        Screens.waitForToast("修改成功");
        // Changing only the title leaves the stored reminder time as it was.
        assertEquals(today + "T16:20:00", entry("病例随访总结").get("remindAt").getAsString());
        shadowOf(diary).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        // The same entries list is used again, since the diary keeps one list view for every
        // half-day.
        halfDay(diary, TODAY + AFTERNOON, "病例随访总结");

        // Item 1 deletes the entry; the test expects no confirmation step between the click and
        // the removal.
        swipeMenu(entries, 0, 1);
        Screens.waitFor("the entry gone", () -> titles(diary).isEmpty());
        Screens.waitFor("today's afternoon unmarked", () -> !marked(diary).contains(TODAY + AFTERNOON));
        assertNull(entry("病例随访总结"));
        // Only the two seeded records remain. That count does not depend on the weekday, even on a
        // Saturday when just one of them is marked.
        assertEquals(2, AppointmentsTest.records("dailySchedules").size());
    }

    @Test
    public void aWeekThatFailedToLoadLoadsWhenADayOfItIsTapped() throws IOException {
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        List<DailyActivity> opened = new ArrayList<>();
        // The tool is opened inside toldWhileDown, so the diary's first load of the week runs
        // then. The list carries the opened screen out of the lambda, which cannot assign a local.
        AppointmentsTest.toldWhileDown(() -> {
            MineTabTest.tapTool(mine.getView().findViewById(R.id.recyclerView), "医生日程");
            opened.add(Screens.next(mine.getActivity(), DailyActivity.class));
        });
        DailyActivity diary = opened.get(0);
        // Logs in again before the retry tap.
        Logins.loginAsDoctor();
        // the week strip: the previous-week arrow, then Sunday to Saturday
        ((ViewGroup) diary.findViewById(R.id.week)).getChildAt(TODAY + 1).performClick();
        // Seeing today's morning marked shows that the week loaded on the tap.
        Screens.waitFor("today's morning marked", () -> marked(diary).contains(TODAY));
    }
}
