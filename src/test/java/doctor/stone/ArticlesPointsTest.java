/*
 * Drives the doctor's article and points screens end to end against the test backend. Each test
 * logs in, taps through to a screen, then checks both what the views show and what the backend
 * recorded. The helpers exchange and recordsPage reach views that are built on demand: the list
 * inside a popup, and the fragments of the records pager. The tests lean on helpers of other test
 * classes (AppointmentsTest, MineTabTest, FollowupTest, Screens) and on the data the backend is
 * seeded with.
 */
package doctor.stone;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import backend.TestBackend;
import backend.TestRecords;

import com.velritix.base.view.BaseListFm;

import doctor.stone.activity.ArticleListActivity;
import doctor.stone.activity.MyArticleActivity;
import doctor.stone.activity.UserPointActivity;
import doctor.stone.activity.UserPointRecordActivity;
import doctor.stone.activity.WebViewActivity;
import doctor.stone.fragment.MineFragment;
import doctor.stone.fragment.PointExchangeListFm;
import doctor.stone.fragment.PointGetListFm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J73 where to submit articles, J74 my articles and their pages, J75 exchanging points for an item, J76 the points records. */
@RunWith(AppTestRunner.class)
public class ArticlesPointsTest {

    @Test
    public void theSubmissionAddressIsCopiedAndMyArticlesOpenTheirPages() throws Exception {
        MyArticleActivity articles = AppointmentsTest.tool(Logins.loginAsDoctor(), "我的文章", MyArticleActivity.class);
        Screens.click(articles, R.id.address);
        // The negative button of the address dialog is the one that copies; the toast and the
        // first clipboard item prove it did.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.waitForToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) articles.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("articles@clinic.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.click(articles, R.id.article);
        ArticleListActivity list = MineTabTest.opensShowing(articles, ArticleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv);
        assertEquals(List.of("肾结石患者的饮食建议", "体外碎石后如何排石"), AppointmentsTest.column(rows, R.id.item));
        // The list shows the two seeded articles in this order, so child 1 is the second article.
        rows.getChildAt(1).performClick();
        WebViewActivity page = Screens.next(list, WebViewActivity.class);
        assertEquals("文章详情", FollowupTest.text(page, R.id.title));
        // Robolectric renders nothing in the web view, so the test reads the URL it was last asked
        // to load and fetches that page itself to check its text.
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals(TestBackend.get().getBaseUrl() + "/articles/4202", url);
        String html = ProductsNewsMessagesTest.fetch(url, Map.of()).body().string();
        assertTrue(html, html.contains("<h3>体外碎石后如何排石</h3>") && html.contains("作者：张明远"));
    }

    /** Chooses an item in the filter tab of the points screen and taps 兑换. */
    private static void exchange(UserPointActivity points, int item) {
        ((ViewGroup) points.findViewById(R.id.tab_view_point)).getChildAt(0).performClick();
        // Tapping the filter tab opens a popup whose content view is the item list; the
        // application's latest popup is taken to be that one.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With a null view, performItemClick picks the item by position alone, and the position
        // also serves as its id.
        items.performItemClick(null, item, item);
        Screens.click(points, R.id.tv_exchange);
    }

    /** The list of a page of the points records, laid out. */
    private static RecyclerView recordsPage(UserPointRecordActivity records, Class<? extends BaseListFm<?>> page) {
        // The pager keeps its pages as fragments of the activity. The first fragment of the
        // requested class supplies its list, and the test fails if that page was never created.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void anItemIsExchangedForItsPointsAndShownAmongThePointsSpent() {
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        MineTabTest.tap(mine, R.id.user_point);
        UserPointActivity points = MineTabTest.opensShowing(mine.getActivity(), UserPointActivity.class, "请选择项目");
        assertEquals("22", FollowupTest.text(points, R.id.tv_point));
        // With no item chosen, 兑换 only shows a hint and changes nothing.
        Screens.click(points, R.id.tv_exchange);
        Screens.waitForToast("请选择项目");

        exchange(points, 2);
        Screens.waitForToast("兑换成功");
        // Item 2 costs 8: the balance drops from 22 to 14, and the spent page below lists -8.
        assertEquals("14", FollowupTest.text(points, R.id.tv_point));
        // The balance is also read from the backend's user record, so a change made only on screen
        // would fail here.
        assertEquals("14", MineTabTest.user(1001).get("point").getAsString());
        // One exchange leaves two exchange records, so one was already seeded; the spent page
        // below lists both.
        assertEquals(2, AppointmentsTest.records("pointExchanges").size());
        exchange(points, 0);
        Screens.waitForToast("积分不足，无法兑换");
        // Settling lets the refused request finish before the checks. Item 0 costs more than the
        // 14 left, so both the balance and the exchange records must stay as they were.
        Screens.settle();
        assertEquals("14", MineTabTest.user(1001).get("point").getAsString());
        assertEquals(2, AppointmentsTest.records("pointExchanges").size());

        Screens.click(points, R.id.view_point_record);
        UserPointRecordActivity records = Screens.next(points, UserPointRecordActivity.class);
        RecyclerView earned = recordsPage(records, PointGetListFm.class);
        assertEquals(List.of("开展线上患教、直播", "初次登陆"), AppointmentsTest.column(earned, R.id.tv_title));
        // Child 0 of the tab layout holds the tab views, so its child 1 is the second tab, the
        // spent page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) records.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        Screens.settle();
        RecyclerView spent = recordsPage(records, PointExchangeListFm.class);
        assertEquals(List.of("定制听诊器", "定制听诊器"), AppointmentsTest.column(spent, R.id.tv_title));
        assertEquals(List.of("-8", "-8"), AppointmentsTest.column(spent, R.id.tv_point));
    }

    /** Adds points the doctor earned, one a day of January 2020. */
    private static void pointsEarned() {
        // Ten one-point sign-ins whose day of month runs from 11 to 20 (day 1 gives 10 + 1 = 11).
        for (int day = 1; day <= 10; day++) {
            TestRecords.add("pointGains", "{\"userId\":1001,\"type\":\"CCDL\",\"integralName\":\"签到\",\"integral\":\"1\",\"createAt\":\"2020-01-" + (10 + day) + "T09:00:00\"}");
        }
    }

    @Test
    public void aPageOfPointsEarnedThatFailedToLoadIsAskedForAgain() throws IOException {
        pointsEarned();
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        MineTabTest.tap(mine, R.id.user_point);
        UserPointActivity points = Screens.next(mine.getActivity(), UserPointActivity.class);
        Screens.click(points, R.id.view_point_record);
        RecyclerView earned = recordsPage(Screens.next(points, UserPointRecordActivity.class), PointGetListFm.class);
        // The first page holds 10 rows out of the twelve earned records: these ten plus the two
        // seeded ones the exchange test lists.
        Screens.waitFor("the first page", () -> earned.getAdapter().getItemCount() == 10);
        // With the backend stopped, scrolling to the end asks for the next page and that request
        // fails with the network toast. The finally block restarts the backend even if the toast
        // never comes.
        TestBackend.stop();
        try {
            earned.scrollBy(0, 10000);
            Screens.waitForToast("网络连接失败，请连接网络");
        } finally {
            TestBackend.restart();
        }
        // After the restart the doctor logs in again and the ten records are added again before
        // the page is asked for a second time.
        Logins.loginAsDoctor();
        pointsEarned();
        // The list already sits at its end, so it first moves up one pixel; the next scroll then
        // reaches the end anew and asks again for the failed page.
        earned.scrollBy(0, -1);
        earned.scrollBy(0, 10000);
        // The retried page brings the two records beyond the first ten, so the adapter holds 10 +
        // 2 = 12 rows.
        Screens.waitFor("the next page", () -> earned.getAdapter().getItemCount() == 12);
    }
}
