/*
 * Checks the 我的 tab of the main screen for the doctor and the assistant: the profile card, the
 * tools grid and the screens its tools open, the points and settings screens, a refresh of the
 * profile, and scanned codes handled through the "+" menu. mineTab taps the last bottom tab and
 * finds the fragment; opensShowing lays out the started screen at a fixed size and collects the
 * text of every TextView to check what it shows. Backend records are read as JSON text through
 * record and user, and the nickname it changes is restored in finally.
 */
package doctor.stone;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.TestBackend;
import backend.TestRecords;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import doctor.stone.activity.AdviceListSystemActivity;
import doctor.stone.activity.DailyActivity;
import doctor.stone.activity.FriendActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.MyArticleActivity;
import doctor.stone.activity.MyOrderActivity;
import doctor.stone.activity.NormalSettingActivity;
import doctor.stone.activity.ScanActivity;
import doctor.stone.activity.SchedulActivity;
import doctor.stone.activity.UserPointActivity;
import doctor.stone.fragment.MineFragment;
import doctor.stone.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J09 the 我的 tab: profile card, tools grid, points, settings and the scan of the "+" menu. Its QR code page
 * is in WebPagesTest, personal info in PersonalTest, the invitation-code search in InvitationCodeTest.
 */
@RunWith(AppTestRunner.class)
public class MineTabTest {

    /** Logs in, shows the main screen and taps its last tab (我的). */
    static MineFragment mineTab(Intent loggedIn) {
        MainActivity main = Screens.show(MainActivity.class, loggedIn);
        // Searched for through the whole view tree, since the 交流 page's bar has the same id.
        CommonTabLayout bar = tabBar(main.getWindow().getDecorView());
        ((ViewGroup) bar.getChildAt(0)).getChildAt(bar.getTabCount() - 1).performClick();
        Screens.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        // Fails the test when no MineFragment is attached after the tap.
        throw new AssertionError("no 我的 page");
    }

    /** The bottom tab bar of the main screen (the 交流 page has a tab bar too, with the same id). */
    private static CommonTabLayout tabBar(View v) {
        // A bar counts only if its last title is 我的, which tells it from the 交流 page's bar; the
        // search is depth-first and returns the first match, or null.
        if (v instanceof CommonTabLayout && "我的".equals(((CommonTabLayout) v).getTitleView(((CommonTabLayout) v).getTabCount() - 1).getText().toString())) {
            return (CommonTabLayout) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CommonTabLayout found = tabBar(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static void tap(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        Screens.settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Shows the screen the tap started, lets its requests be answered and checks that it shows these texts. */
    static <T extends Activity> T opensShowing(Activity from, Class<T> screen, String... texts) {
        T shown = Screens.next(from, screen);
        View root = shown.getWindow().getDecorView();
        // Laying the screen out at 1080 by 1920 makes its lists create their rows, so their texts
        // are collected too.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> shownTexts = new ArrayList<>();
        texts(root, shownTexts);
        // Only containment is checked, and the message lists every text found.
        assertTrue(screen.getSimpleName() + " shows " + shownTexts, shownTexts.containsAll(List.of(texts)));
        return shown;
    }

    private static void texts(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
    }

    /** Titles of the tools grid. */
    private static List<String> tools(RecyclerView grid) {
        // Both measure specs of 0 are unspecified; the layout at screen size then creates the
        // cells, read in the order of the grid's children.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) titles.add(text(grid.getChildAt(i), R.id.title));
        return titles;
    }

    static void tapTool(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every cell with the title is clicked, and nothing is clicked when none matches.
            if (text(grid.getChildAt(i), R.id.title).equals(title)) grid.getChildAt(i).performClick();
        }
        Screens.settle();
    }

    @Test
    public void theDoctorsCardAndToolsOpenTheirScreens() {
        MineFragment mine = mineTab(Logins.loginAsDoctor());
        Activity main = mine.getActivity();
        View card = mine.getView();
        assertEquals("张明远", text(card, R.id.user_name));
        assertEquals("主任医师", text(card, R.id.user_position));
        assertEquals("示例市第一人民医院", text(card, R.id.user_hospital));

        RecyclerView grid = card.findViewById(R.id.recyclerView);
        assertEquals(List.of("咨询建议", "门诊排班", "医生日程", "预约历史", "医生好友", "我的文章"), tools(grid));
        tapTool(grid, "咨询建议");
        opensShowing(main, AdviceListSystemActivity.class, "肾结石术后通用建议", "输尿管结石保守治疗");
        tapTool(grid, "门诊排班");
        opensShowing(main, SchedulActivity.class, "可预约10人", "可预约12人", "周三下午门诊暂停，请提前预约。");
        tapTool(grid, "医生日程");
        RecyclerView halfDays = opensShowing(main, DailyActivity.class).findViewById(R.id.rv_date);
        int marked = 0;
        // Counts the half-day cells whose tip marker is visible.
        for (int i = 0; i < halfDays.getChildCount(); i++) if (halfDays.getChildAt(i).findViewById(R.id.tip).getVisibility() == View.VISIBLE) marked++;
        assertTrue("the half-days of this week with diary entries are marked", marked > 0);
        tapTool(grid, "预约历史");
        opensShowing(main, MyOrderActivity.class, "患者：黄小梅");
        tapTool(grid, "医生好友");
        opensShowing(main, FriendActivity.class, "王立新", "李晓助");
        tapTool(grid, "我的文章");
        Screens.next(main, MyArticleActivity.class);

        tap(mine, R.id.user_point);
        UserPointActivity points = opensShowing(main, UserPointActivity.class);
        // The points shown equal the point field of user 1001's record.
        assertEquals(user(1001).get("point").getAsString(), text(points.getWindow().getDecorView(), R.id.tv_point));
        tap(mine, R.id.setting);
        opensShowing(main, NormalSettingActivity.class, "22:00 - 07:00", "12:00 - 13:30");

        // the profile is fetched again, as a points award does, and the refresh is broadcast
        TestRecords.change("users", 1001, "{\"nickname\":\"张明\"}");
        try {
            UserManager.getInstance().refreshUserInfo(null);
            Screens.settle();
            main.sendBroadcast(new Intent("REFRESH_USERINFO"));
            Screens.waitForShown("the card's name", "张明", () -> text(card, R.id.user_name));
        } finally {
            // Puts the seeded nickname back even when the wait fails.
            TestRecords.change("users", 1001, "{\"nickname\":\"张明远\"}");
        }
    }

    @Test
    public void anAssistantGetsThreeTools() {
        MineFragment mine = mineTab(Logins.loginAsAssistant());
        RecyclerView grid = mine.getView().findViewById(R.id.recyclerView);
        assertEquals(List.of("咨询建议", "医生日程", "医生好友"), tools(grid));
        tapTool(grid, "医生好友");
        opensShowing(mine.getActivity(), FriendActivity.class, "张明远");
    }

    @Test
    public void thePlusMenuScansADoctorToBefriendOrAPatientToBind() throws Exception {
        MineFragment mine = mineTab(Logins.loginAsDoctor());
        // Doctor 1004 is not yet a friend and gets a request, while 1003 already is; a doctor link
        // without an id and plain text are refused.
        scan(mine, "http://app.example/doctor?id=1004");
        Screens.waitForToast("好友请求已发送");
        scan(mine, "http://app.example/doctor?id=1003");
        Screens.waitForToast("已是好友");
        scan(mine, "http://app.example/doctor?id=");
        Screens.waitForToast("请扫描正确的二维码");
        // A JSON code with an id binds that patient, 2005, to the logged-in doctor 1001.
        scan(mine, "{\"id\":2005}");
        Screens.waitForToast("绑定成功");
        assertEquals(1001, user(2005).get("exclusiveDoctorId").getAsInt());
        scan(mine, "not a code");
        Screens.waitForToast("请扫描正确的二维码");
    }

    /** A user record of the backend, read through this sandbox's Gson. */
    static JsonObject user(int id) {
        return record("users", id);
    }

    /** A record of a collection of the backend, read through this sandbox's Gson. */
    static JsonObject record(String collection, int id) {
        // The records belong to the backend's class loader, so each one is parsed from its text;
        // null when no record has the id.
        for (Object r : TestBackend.get().records(collection)) {
            JsonObject record = new JsonParser().parse(r.toString()).getAsJsonObject();
            if (record.get("id").getAsInt() == id) return record;
        }
        return null;
    }

    /** Taps "+" and an item of its menu, which then closes. */
    static void openMenuItem(MineFragment mine, int item) {
        tap(mine, R.id.right_img);
        // The latest popup window the application showed is the "+" menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        Screens.settle();
        // The menu must close once an item is tapped.
        assertFalse(menu.isShowing());
    }

    /** Opens 扫一扫 from the "+" menu and hands back what the camera read, as the scanner does. */
    private static void scan(MineFragment mine, String contents) {
        openMenuItem(mine, R.id.item_scan);
        Intent scanner = Screens.started(mine.getActivity(), ScanActivity.class);
        // Returns the read contents and format under the extras a scanner result carries.
        shadowOf(mine.getActivity()).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        Screens.settle();
    }
}
