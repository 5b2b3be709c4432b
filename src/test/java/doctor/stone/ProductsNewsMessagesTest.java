/*
 * Follows the doctor from the conversation tab and the main screen's buttons into the product list
 * and product pages, the news list and news pages, and system messages. Lists are read through
 * texts(), which collects one text per laid-out child, so only drawn rows count. Pages and images
 * are checked by taking the URL and headers the app handed its WebView or image viewer and
 * fetching them with a new OkHttpClient. Records added with TestRecords before login, such as the
 * eleven medicines, become part of what the backend serves.
 */
package doctor.stone;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import backend.TestBackend;
import backend.TestRecords;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import doctor.stone.activity.InformationListActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.MedicineActivity;
import doctor.stone.activity.MedicineListActivity;
import doctor.stone.activity.SystemMessageActivity;
import doctor.stone.activity.WebViewActivity;
import doctor.stone.manager.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25–J28 from the 交流 tab: products and a product's page, news and a news page, system messages. */
@RunWith(AppTestRunner.class)
public class ProductsNewsMessagesTest {

    /** Fetches from the backend stand-in what the app's web view or image viewer was given. */
    static Response fetch(String url, Map<String, String> headers) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        // Copies every header the WebView was given onto the request, so a page that needs them is
        // fetched the same way the app asked for it.
        headers.forEach(request::header);
        return new OkHttpClient().newCall(request.build()).execute();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only the children currently laid out are read, so a long list yields just its visible
        // rows.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(MineTabTest.text(list.getChildAt(i), id));
        return texts;
    }

    private static MedicineListActivity products() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        // Shortcut 1 of the conversation tab opens the product list.
        ConversationTabTest.tapShortcut(main, 1);
        return Screens.next(main, MedicineListActivity.class);
    }

    /** Adds eleven products. */
    private static void medicines() {
        for (int i = 1; i <= 11; i++) {
            // Product i is named with its index and priced i.00, so product 3 costs 3.00.
            TestRecords.add("medicines", "{\"name\": \"示例药品" + i + "\", \"manufacturer\": \"示例制药有限公司\", \"price\": \"" + i + ".00\"}");
        }
    }

    @Test
    public void theProductListLoadsItsNextPageWhenScrolledDown() throws IOException {
        medicines();
        RecyclerView list = products().findViewById(R.id.rv);
        // 13 is the two existing products plus the eleven added here.
        AppointmentsTest.flingFailsThenLoads(list, () -> {
            Logins.loginAsDoctor();
            medicines();
        }, 13);
        // Position 12 is the last of positions 0 to 12. The last drawn name must be the eleventh
        // added product, and the adapter must hold every medicine record.
        list.scrollToPosition(12);
        Screens.settle();
        List<String> names = texts(list, R.id.name);
        assertEquals("示例药品11", names.get(names.size() - 1));
        assertEquals(TestBackend.get().records("medicines").size(), list.getAdapter().getItemCount());
    }

    @Test
    public void aProductShowsItsPicturesAndDetailPageFromTheBackend() throws IOException {
        MedicineListActivity products = products();
        RecyclerView list = products.findViewById(R.id.rv);
        // There are two products by default, in this order, and row 0 opens product 8001.
        Screens.waitFor("the products", () -> texts(list, R.id.name).equals(List.of("坦索罗辛缓释胶囊", "枸橼酸氢钾钠颗粒")));
        list.getChildAt(0).performClick();
        MedicineActivity product = Screens.next(products, MedicineActivity.class);
        Screens.waitFor("the product", () -> "坦索罗辛缓释胶囊(示例制药有限公司)".equals(MineTabTest.text(product.getWindow().getDecorView(), R.id.medicine_name)));
        ShadowWebView page = shadowOf((WebView) product.findViewById(R.id.webview));
        String base = TestBackend.get().getBaseUrl();
        assertEquals(base + "/medicines/8001/toDetail", page.getLastLoadedUrl());
        // The detail page is fetched with the extra headers the WebView was given.
        assertTrue(fetch(page.getLastLoadedUrl(), page.getLastAdditionalHttpHeaders()).body().string().contains("用法用量：口服，每日一次，每次0.2mg。"));

        ViewPager pictures = product.findViewById(R.id.viewpager);
        // Moving to the second picture sets the counter to 2/2.
        pictures.setCurrentItem(1);
        Screens.settle();
        assertEquals("2/2", MineTabTest.text(product.getWindow().getDecorView(), R.id.num));
        // Clicking the current picture starts a viewer with that image's URL, which must be served
        // as PNG.
        pictures.getChildAt(1).performClick();
        Intent preview = shadowOf(product).getNextStartedActivity();
        assertEquals(base + "/medicines/8001/images/2", preview.getDataString());
        assertEquals("image/png", fetch(preview.getDataString(), Map.of()).header("Content-Type"));
    }

    @Test
    public void aNewsItemOpensItsPageFromTheBackend() throws IOException {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        Screens.click(main, R.id.information);
        InformationListActivity news = Screens.next(main, InformationListActivity.class);
        RecyclerView list = news.findViewById(R.id.rv);
        Screens.waitFor("the news", () -> texts(list, R.id.item).equals(List.of("夏季泌尿系结石高发，多饮水是关键", "输尿管镜手术后注意事项")));
        // Row 1, the second news item, must open page 4102 on the backend.
        list.getChildAt(1).performClick();
        WebViewActivity page = Screens.next(news, WebViewActivity.class);
        assertEquals("资讯详情", MineTabTest.text(page.getWindow().getDecorView(), R.id.title));
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals(TestBackend.get().getBaseUrl() + "/information/4102", url);
        assertTrue(fetch(url, Map.of()).body().string().contains("<h3>输尿管镜手术后注意事项</h3>"));
    }

    private static boolean friends(int doctor) {
        // True when the given doctor id is in user 1001's friendIds array.
        for (JsonElement id : MineTabTest.user(1001).getAsJsonArray("friendIds")) {
            if (id.getAsInt() == doctor) return true;
        }
        return false;
    }

    @Test
    public void anAcceptedRequestMakesAFriendAndEachAnswerLeavesANoticeThatCanBeDeleted() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        Screens.click(main, R.id.system_message);
        SystemMessageActivity messages = Screens.next(main, SystemMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv);
        Screens.waitFor("the requests", () -> texts(list, R.id.title).equals(List.of("孙海燕想添加您为好友", "赵晓东想添加您为好友")));
        // Accepting replaces the request row, in the same place, with a notice, and adds doctor
        // 1005 as a friend.
        list.getChildAt(0).findViewById(R.id.accept).performClick();
        Screens.waitFor("the notice", () -> texts(list, R.id.title).equals(List.of("您已同意了孙海燕的好友请求", "赵晓东想添加您为好友")));
        assertTrue(friends(1005));
        list.getChildAt(1).findViewById(R.id.refused).performClick();
        // containsAll is used because the order of the two notices is not checked after the
        // refusal.
        Screens.waitFor("the notices", () -> texts(list, R.id.title).containsAll(List.of("您已同意了孙海燕的好友请求", "您已拒绝了赵晓东的好友请求")));
        assertFalse(friends(1004));
        // Apply 5000 is the refused request, and its stored status must be REJECTED.
        JsonObject refused = MineTabTest.record("friendApplies", 5000);
        assertEquals("REJECTED", refused.get("status").getAsString());

        // Deleting a notice through its menu removes it from the screen and leaves one system
        // message in the local database.
        ConversationTabTest.tapMenu(list.getChildAt(0), "删除");
        Screens.waitFor("one notice left", () -> list.getChildCount() == 1);
        assertEquals(1, GreenDaoManager.getInstance().getNewSession().getSystemMessageDao().count());
    }
}
