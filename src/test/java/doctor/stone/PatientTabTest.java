/*
 * Exercises the doctor's patient tab, which is tab 2 of MainActivity: its list of ungrouped
 * patients in time or name order, the letter side bar, the in-tab keyword search, and the group
 * and search screens it opens. Every test logs in as the doctor, shows MainActivity, and waits
 * until the list draws the expected rows before it acts, because the loads finish asynchronously.
 * The helpers read rows by asking the adapter for fresh views, reach menu items through the
 * application's latest PopupWindow, and fake a side-bar touch at the vertical centre of one
 * letter's slot. PatientRecordsTest reuses waitForRows.
 */
package doctor.stone;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestRecords;

import doctor.stone.activity.MainActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.PatientGroupActivity;
import doctor.stone.activity.PatientSearchActivity;
import doctor.stone.fragment.PatientFragment;
import doctor.stone.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J08 the 我的患者 tab: my ungrouped patients by time or by name, the search, and the screens it opens. */
@RunWith(AppTestRunner.class)
public class PatientTabTest {

    @Test
    public void myUngroupedPatientsShowNewestFirstOrByNameWithTheLetterBar() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        PatientFragment tab = Screens.tab(main, 2, PatientFragment.class);
        ListView list = tab.getView().findViewById(R.id.lv_contact);
        SideBar letters = tab.getView().findViewById(R.id.sidrbar);
        // The default order is by time, newest first. The title counts four patients while the
        // list holds three rows, because one patient is in a group.
        waitForRows(list, "黄小梅", "刘洋", "陈静");
        assertEquals("我的患者(4)", text(tab, R.id.title));
        // In time order the letter bar is hidden.
        assertEquals(View.GONE, letters.getVisibility());

        // chosen twice, the second time before the first load is answered: each patient shows once
        tab.getView().findViewById(R.id.right_img2).performClick();
        // This first pick is made without Screens.settle, unlike the pick made through menu()
        // below, so the first name-order load is still pending when the second one starts.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_scan).performClick();
        menu(tab, R.id.right_img2, R.id.item_scan);
        // Name order groups the rows by initial letter: C, H, L.
        waitForRows(list, "陈静", "黄小梅", "刘洋");
        assertEquals(View.VISIBLE, letters.getVisibility());
        // Row 1 shows its category header because its letter differs from the letter of row 0.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_catagory).getVisibility());

        // the bar holds C H L Y (杨帆 is in a group): L scrolls to 刘洋, Y to no row at all
        touch(letters, 2, 4);
        Screens.waitFor("the L row", () -> list.getSelectedItemPosition() == 2);
        // Y has no row in the list, so the selection must stay where L left it. The assert runs
        // directly after touch() settles.
        touch(letters, 3, 4);
        assertEquals(2, list.getSelectedItemPosition());

        // The other menu item returns the list to time order, and both the bar and every row
        // header are hidden again.
        menu(tab, R.id.right_img2, R.id.item_invite);
        waitForRows(list, "黄小梅", "刘洋", "陈静");
        assertEquals(View.GONE, letters.getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_catagory).getVisibility());
    }

    @Test
    public void byNameEachLetterKeepsItsRowsTogetherAndOtherNamesComeLast() throws Exception {
        // a patient who has given no name yet is filed under # too
        for (String name : new String[]{"何平", "123", "Anna", ""}) {
            // Each added patient names doctor 1001 as exclusive doctor and has groupType 0. The
            // list must grow from three rows to seven.
            TestRecords.add("users", "{\"type\":\"PATIENT\",\"level\":\"PATIENT\",\"nickname\":\"" + name
                    + "\",\"exclusiveDoctorId\":1001,\"groupType\":0,\"gender\":\"MALE\",\"marriage\":\"NO\"}");
        }
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        PatientFragment tab = Screens.tab(main, 2, PatientFragment.class);
        ListView list = tab.getView().findViewById(R.id.lv_contact);
        // the tab's first load ends before the order is chosen, as a user sees it
        Screens.waitFor("the first load", () -> list.getAdapter().getCount() == 7);
        menu(tab, R.id.right_img2, R.id.item_scan);
        // Latin names sort by their own initial, so Anna comes first under A, before C. The empty
        // name and the digits come last, with the empty name first.
        waitForRows(list, "Anna", "陈静", "何平", "黄小梅", "刘洋", "", "123");
        List<Integer> headers = new ArrayList<>();
        // Collects header visibility row by row. A header shows only where the letter changes from
        // the previous row, so the second H row (index 3) and the second # row (index 6) hide
        // theirs.
        for (int i = 0; i < 7; i++) {
            headers.add(row(list, i).findViewById(R.id.tv_catagory).getVisibility());
        }
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), headers);
        // Row 5 starts the # group, so its header text is checked as well as its visibility.
        assertEquals("#", ((TextView) row(list, 5).findViewById(R.id.tv_catagory)).getText().toString());

        // the bar holds A C H L Y: H scrolls to the first H row
        touch(tab.getView().findViewById(R.id.sidrbar), 2, 5);
        // Slot 2 of 5 is H, and it must select position 2, the first H row, not the second one at
        // position 3.
        Screens.waitFor("the first H row", () -> list.getSelectedItemPosition() == 2);
    }

    @Test
    public void aKeywordSearchScrollsToTheMatch() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        PatientFragment tab = Screens.tab(main, 2, PatientFragment.class);
        ListView list = tab.getView().findViewById(R.id.lv_contact);
        EditText keyword = tab.getView().findViewById(R.id.content);
        waitForRows(list, "黄小梅", "刘洋", "陈静");

        // An empty keyword is refused with a prompt toast instead of a search.
        search(tab, "");
        Screens.waitForToast("请输入患者姓名/手机号/邀请码");
        // A full phone number also matches: it selects position 2 in time order.
        search(tab, "10000002001");
        Screens.waitFor("the row of 陈静", () -> list.getSelectedItemPosition() == 2);
        // The keyboard's search action runs the same search as the confirm button, and a single
        // character of a name is enough to match.
        keyword.setText("刘");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor("the row of 刘洋", () -> list.getSelectedItemPosition() == 1);
        // An unknown name shows a toast and leaves the earlier selection at 1.
        search(tab, "王五");
        Screens.waitForToast("没有找到该患者");
        assertEquals(1, list.getSelectedItemPosition());
    }

    @Test
    public void aPatientThePatientGroupsByLabelAndValueAndTheSearchScreenOpen() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        PatientFragment tab = Screens.tab(main, 2, PatientFragment.class);
        ListView list = tab.getView().findViewById(R.id.lv_contact);
        waitForRows(list, "黄小梅", "刘洋", "陈静");

        // Clicking row 1 opens that patient's profile in the DETAIL_WITH_CHAT variant, carried in
        // the "bundle" extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        PatientDetailActivity detail = Screens.next(main, PatientDetailActivity.class);
        Bundle extras = detail.getIntent().getBundleExtra("bundle");
        assertEquals(PatientDetailActivity.DETAIL_WITH_CHAT, extras.getInt("type"));
        assertEquals("刘洋", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("10000002002", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());

        tab.getView().findViewById(R.id.patient_group).performClick();
        Screens.settle();
        PatientGroupActivity groups = Screens.next(main, PatientGroupActivity.class);
        RecyclerView all = groups.findViewById(R.id.rv);
        // The group screen starts with all four patients, one more than the tab's ungrouped rows.
        Screens.waitFor("all my patients", () -> all.getAdapter().getItemCount() == 4);
        Screens.click(groups, R.id.right_img);
        // The later taps reuse this dialog object, so the test relies on right_img showing the
        // same dialog each time.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((ListView) filter.findViewById(R.id.label)).performItemClick(null, 2, 2);
        ((ListView) filter.findViewById(R.id.value)).performItemClick(null, 0, 0);
        // Label position 2 with value position 0 narrows the list to two patients.
        Screens.waitFor("the patients with 草酸钙结石", () -> all.getAdapter().getItemCount() == 2);
        // the other label offers the stone positions; 无 drops the filter
        Screens.click(groups, R.id.right_img);
        ((ListView) filter.findViewById(R.id.label)).performItemClick(null, 1, 1);
        // Label position 1 offers eight values, and value 2 leaves a single patient.
        assertEquals(8, ((ListView) filter.findViewById(R.id.value)).getAdapter().getCount());
        ((ListView) filter.findViewById(R.id.value)).performItemClick(null, 2, 2);
        AppointmentsTest.waitForColumn(all, R.id.patient_name, "陈静");
        Screens.click(groups, R.id.right_img);
        ((ListView) filter.findViewById(R.id.label)).performItemClick(null, 0, 0);
        // Label 0 needs no value pick: one tap brings back all four patients.
        Screens.waitFor("all my patients again", () -> all.getAdapter().getItemCount() == 4);

        // The search screen opens from the right_img menu, while the order items sit behind
        // right_img2.
        menu(tab, R.id.right_img, R.id.item_invite);
        Screens.next(main, PatientSearchActivity.class);
    }

    @Test
    public void theSearchScreenFindsMyPatientsByNamePhoneOrInvitationCode() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        PatientFragment tab = Screens.tab(main, 2, PatientFragment.class);
        menu(tab, R.id.right_img, R.id.item_invite);
        PatientSearchActivity search = Screens.next(main, PatientSearchActivity.class);
        EditText keyword = search.findViewById(R.id.content);
        RecyclerView found = search.findViewById(R.id.rv);

        // Confirm with an empty field gives the same prompt toast as the tab's search.
        Screens.click(search, R.id.confirm);
        Screens.waitForToast("请输入患者姓名/手机号/邀请码");
        // The invitation code is typed in lower case and still finds the patient.
        keyword.setText("p2004d");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // getChildCount counts only laid-out rows, so this wait also waits for the RecyclerView to
        // draw.
        Screens.waitFor("杨帆", () -> found.getChildCount() == 1
                && "杨帆".equals(((TextView) found.getChildAt(0).findViewById(R.id.patient_name)).getText().toString()));
        found.getChildAt(0).performClick();
        Screens.settle();
        PatientDetailActivity detail = Screens.next(search, PatientDetailActivity.class);
        assertEquals("杨帆", ((TextView) detail.findViewById(R.id.name)).getText().toString());

        // A failed search shows the toast and also empties the earlier results.
        keyword.setText("王五");
        Screens.click(search, R.id.confirm);
        Screens.waitForToast("没有找到该患者");
        Screens.waitFor("an empty list", () -> found.getChildCount() == 0);
    }

    static void waitForRows(ListView list, String... names) {
        // Waits until the list draws exactly these names in this order. An empty string matches a
        // patient who has no name.
        Screens.waitForShown("rows", Arrays.asList(names), () -> rows(list));
    }

    /** The names of the rows as the list draws them. */
    static List<String> rows(ListView list) {
        // Builds every row through the adapter rather than reading the list's children, so rows
        // out of sight are read as well.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) row(list, i).findViewById(R.id.user_name)).getText().toString());
        }
        return shown;
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView gives an unattached view built from the adapter's current
        // data, never a recycled one.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a title button of the tab, then an item of the menu it pops up. */
    static void menu(PatientFragment tab, int button, int item) {
        // The item is looked up in the latest PopupWindow, so the button click must open that
        // popup first. Screens.settle runs before returning so that callers check the outcome of
        // the chosen item.
        tab.getView().findViewById(button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Screens.settle();
    }

    private static void search(PatientFragment tab, String keyword) {
        ((EditText) tab.getView().findViewById(R.id.content)).setText(keyword);
        tab.getView().findViewById(R.id.confirm).performClick();
        Screens.settle();
    }

    /** A finger down on letter `index` of the `count` letters of the bar, and up again. */
    static void touch(SideBar bar, int index, int count) {
        // The centre of the slot: for index 1 of 4 on a 400-pixel bar, y = 400 × 1.5 / 4 = 150.
        float y = bar.getHeight() * (index + 0.5f) / count;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, at the bar's horizontal middle, which makes a tap
        // rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        Screens.settle();
    }

    private static String text(PatientFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }
}
