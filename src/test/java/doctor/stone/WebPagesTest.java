/*
 * Opens two in-app web pages from the Mine tab and checks that each is loaded from the test
 * backend with the current token in the Authorization header. Robolectric's WebView shadow records
 * the last URL and headers instead of fetching or rendering, so the QR-code page is fetched again
 * over HTTP to check its markup. The web clients the activities installed are called directly: a
 * link to another host drives the QR page's override check, and progress values drive the rules
 * page's progress bar.
 */
package doctor.stone;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import backend.TestBackend;

import com.velritix.ui.FWebViewActivity;

import doctor.stone.activity.UserPointActivity;
import doctor.stone.activity.WebViewActivity;
import doctor.stone.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 WebViewActivity (my QR code) and J15 FWebViewActivity (the points rules) load their page with my token. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    @Test
    public void myQrCodePageLoadsWithMyTokenAndKeepsItsLinksInside() throws Exception {
        // mineTab logs in and returns the Mine tab fragment; the tapped entries start their
        // screens from its activity.
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        MineTabTest.tap(mine, R.id.user_or_code);
        WebViewActivity qr = Screens.next(mine.getActivity(), WebViewActivity.class);
        assertEquals("二维码", ((TextView) qr.findViewById(R.id.title)).getText().toString());
        WebView web = qr.findViewById(R.id.web);
        ShadowWebView page = shadowOf(web);
        // The URL carries the logged-in doctor's id 1001 as a query parameter.
        assertEquals(TestBackend.get().getBaseUrl() + "/doctor/qrcode?id=1001", page.getLastLoadedUrl());
        assertEquals(App.token, page.getLastAdditionalHttpHeaders().get("Authorization"));
        // The shadow never loads pages, so the test requests the same URL itself with no extra
        // headers and checks the server's HTML for the doctor's name and title.
        assertTrue(ProductsNewsMessagesTest.fetch(page.getLastLoadedUrl(), Map.of()).body().string().contains("<h3>张明远 主任医师</h3>"));

        // A dynamic proxy implements WebResourceRequest: only getUrl answers, with a link on
        // another host, and every other method returns null.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> "getUrl".equals(m.getName()) ? Uri.parse("http://elsewhere.example/") : null);
        // True means the client took the link over itself; the unchanged last URL shows it was not
        // loaded into this WebView.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(TestBackend.get().getBaseUrl() + "/doctor/qrcode?id=1001", page.getLastLoadedUrl());
    }

    @Test
    public void thePointsRulesPageLoadsWithMyTokenAndShowsItsProgress() {
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        MineTabTest.tap(mine, R.id.user_point);
        UserPointActivity points = Screens.next(mine.getActivity(), UserPointActivity.class);
        // The rules page is opened from the points screen, not from the Mine tab directly.
        Screens.click(points, R.id.view_point_rule);
        FWebViewActivity rules = Screens.next(points, FWebViewActivity.class);
        assertEquals("积分兑换规则", ((TextView) rules.findViewById(R.id.title)).getText().toString());
        WebView web = rules.findViewById(R.id.webview_detail);
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        assertEquals(TestBackend.get().getBaseUrl() + "/integralRecordDoctor/integralManageDoctor", url);

        // The same header carries the token here, although the page comes from a different WebView
        // activity.
        assertEquals(App.token, page.getLastAdditionalHttpHeaders().get("Authorization"));

        View progress = rules.findViewById(R.id.pb_progress);
        // Any progress below 100 keeps the bar shown; at 100 the chrome client hides it.
        page.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        page.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
