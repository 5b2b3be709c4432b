/*
 * Exercises the scan flow behind the patient tab's "+" menu. Each scan opens the menu, takes the
 * ScanActivity the app started for a result, and shows it. It then hands a made-up QR result back
 * to the app, built as CaptureManager would build it. Outcomes are checked through toasts and, for
 * friend requests, the backend's friendApplies records; a binding is checked by leaving the tab
 * and coming back, so the patient list reloads.
 */
package doctor.stone;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestBackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import doctor.stone.activity.MainActivity;
import doctor.stone.activity.ScanActivity;
import doctor.stone.fragment.PatientFragment;
import doctor.stone.fragment.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12 the scan screen, opened from the "+" menu of the patient tab: a doctor's link asks him to be
 * friends, a patient's code binds the patient to me.
 */
@RunWith(AppTestRunner.class)
public class ScanTest {

    @Test
    public void aDoctorsLinkAsksForFriendshipAndAPatientsCodeBindsThePatient() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        PatientFragment tab = Screens.tab(main, 2, PatientFragment.class);

        // A doctor link sends a request and stores a pending apply; the same link again is refused
        // as already applied, and a friend's link is refused too.
        scan(main, tab, "http://qr.example/doctor?id=1004");
        Screens.waitForToast("好友请求已发送");
        assertTrue(applied(1004));
        scan(main, tab, "http://qr.example/doctor?id=1004");
        Screens.waitForToast("已申请过了");
        scan(main, tab, "http://qr.example/doctor?id=1003");
        Screens.waitForToast("已是好友");

        scan(main, tab, "{\"id\":2005}");
        Screens.waitForToast("绑定成功");
        // Leaving the patient tab and returning reloads the contact list, which must then include
        // the patient just bound.
        Screens.tab(main, 1, WorkFragment.class);
        Screens.tab(main, 2, PatientFragment.class);
        PatientTabTest.waitForRows((ListView) tab.getView().findViewById(R.id.lv_contact), "周宁", "黄小梅", "刘洋", "陈静");

        scan(main, tab, "今天天气不错");
        Screens.waitForToast("请扫描正确的二维码");
        // waitForToast only compares the latest toast, which already holds the same rejection
        // text, so it is reset before the second invalid scan.
        ShadowToast.reset();
        scan(main, tab, "http://qr.example/doctor?id=");
        Screens.waitForToast("请扫描正确的二维码");
    }

    @Test
    public void theIdIsFoundAmongTheLinksParametersANonPatientIsNotBoundAndACancelledScanDoesNothing() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        PatientFragment tab = Screens.tab(main, 2, PatientFragment.class);

        // The id is expected to be found even when it is not the link's first query parameter.
        scan(main, tab, "http://qr.example/doctor?from=card&id=1004");
        Screens.waitForToast("好友请求已发送");
        assertTrue(applied(1004));
        // Id 1003 belongs to a doctor, as the link scanned in the other test shows, so binding it
        // as a patient is refused.
        scan(main, tab, "{\"id\":1003}");
        Screens.waitForToast("患者不存在");

        ShadowToast.reset();
        // With a null code the scan screen finishes without a result, so the app gets a cancelled
        // result and must show no toast.
        scan(main, tab, null);
        assertNull(ShadowToast.getLatestToast());
    }

    /** Taps 扫一扫 in the "+" menu and lets the scan screen read a code. */
    private static void scan(MainActivity main, PatientFragment tab, String code) {
        // Opens the menu anchored on R.id.right_img, picks the scan item, then completes the scan.
        PatientTabTest.menu(tab, R.id.right_img, R.id.item_scan);
        scanned(main, code);
    }

    /**
     * Checks the scan screen the app asked for, and lets that screen read a code (null: the user
     * backs out) and return what it read, as on a phone.
     */
    static void scanned(Activity main, String code) {
        IntentForResult request;
        // Started-for-result intents without a component are skipped until the explicit one the
        // app sent for the scan screen.
        while ((request = shadowOf(main).getNextStartedActivityForResult()).intent.getComponent() == null) {
            // a permission request
        }
        assertEquals(ScanActivity.class.getName(), request.intent.getComponent().getClassName());
        ScanActivity scan = Screens.show(ScanActivity.class, request.intent);
        assertEquals("将二维码放入框内，即可自动扫描",
                ((TextView) scan.findViewById(com.google.zxing.client.android.R.id.zxing_status_view)).getText().toString());
        // RESULT_OK and the result intent are set only when there is a code; otherwise the
        // activity keeps its default result, as when the user backs out.
        if (code != null) {
            scan.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(
                    new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null), null));
        }
        scan.finish();
        Screens.settle();
        // The result code and intent recorded on the scan screen's shadow are delivered to main
        // against the original request intent, the way the system returns a result.
        shadowOf(main).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Screens.settle();
    }

    private static boolean applied(int doctorId) {
        // the stand-in's records come from outside the sandbox: read them again inside it
        for (Object record : TestBackend.get().records("friendApplies")) {
            // Each record is parsed again from its string form; only a pending apply from id 1001
            // to the given doctor counts.
            JsonObject apply = new JsonParser().parse(record.toString()).getAsJsonObject();
            if (apply.get("fromId").getAsInt() == 1001 && apply.get("toId").getAsInt() == doctorId
                    && "PENDING".equals(apply.get("status").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
