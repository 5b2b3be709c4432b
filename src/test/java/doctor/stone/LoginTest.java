/*
 * Drives the login screen through Logins and Screens against the TestBackend and checks what a
 * login leaves behind: the stored token count, App.token, App.user, the chat client's current user
 * and the saved start date. Every test begins with Logins.loginScreen, which clears user data
 * first, so the zero-token and null-user checks show that nothing reached storage. The
 * minor-version test changes a backend record and puts it back in finally, because the other tests
 * log in against the original value.
 */
package doctor.stone;

import android.webkit.WebView;
import android.widget.EditText;

import backend.TestBackend;
import backend.TestRecords;

import com.hyphenate.chat.EMClient;

import doctor.stone.activity.LoginActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.UserAgreementActivity;
import doctor.stone.manager.GreenDaoManager;
import doctor.stone.util.SharedPreferencUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03 the login screen and J04 the agreement it opens. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Counts the rows of the token table; a successful login leaves exactly one, and the refused
     * logins expect zero.
     */
    private static long storedTokens() {
        return GreenDaoManager.getInstance().getNewSession().getTokenDao().count();
    }

    @Test
    public void passwordLoginStoresTheTokenLoadsTheUserAndLogsIntoChat() {
        Logins.loginAsDoctor();
        assertEquals(1, storedTokens());
        // The token keeps its scheme prefix, so it can be sent unchanged as an Authorization
        // header, as MedicalRecordTest checks.
        assertTrue(App.token.startsWith("Bearer "));
        assertEquals(1001, App.user.getId());
        // The chat account name is "shiyisheng-" followed by the user id 1001.
        assertEquals("shiyisheng-1001", EMClient.getInstance().getCurrentUser());
        // The start date is written during login, so the empty default means it was not.
        assertFalse(((String) SharedPreferencUtil.getValue("startDate", "")).isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndStays() {
        LoginActivity login = Logins.loginScreen();
        // btn_login_type switches to password mode, where the password goes into s_password; the
        // default mode takes a texted code in d_password.
        Screens.click(login, R.id.btn_login_type);
        ((EditText) login.findViewById(R.id.username)).setText(Logins.DOCTOR_PHONE);
        ((EditText) login.findViewById(R.id.s_password)).setText("wrong-password");
        Screens.click(login, R.id.login);
        Screens.waitForToast("账户或密码错误");
        // nextStarted gives null when no screen was started, so the login screen stayed.
        assertNull(Screens.nextStarted(login));
        assertEquals(0, storedTokens());
        assertNull(App.user);
    }

    @Test
    public void aNewerMinorVersionOffersTheDownloadAndLogsNoOneIn() {
        TestRecords.change("appVersion", "{\"minor\":1}");
        try {
            LoginActivity login = Logins.loginScreen();
            Screens.click(login, R.id.btn_login_type);
            ((EditText) login.findViewById(R.id.username)).setText(Logins.DOCTOR_PHONE);
            ((EditText) login.findViewById(R.id.s_password)).setText(Logins.DOCTOR_PASSWORD);
            Screens.click(login, R.id.login);
            // The update dialog is recognised by its ok button, because the latest dialog may be
            // null or a different dialog.
            Screens.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
            assertNull(Screens.nextStarted(login));
            assertEquals(0, storedTokens());
        } finally {
            // Restores minor 0 even when an assertion fails, so later logins are not offered the
            // update.
            TestRecords.change("appVersion", "{\"minor\":0}");
        }
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        LoginActivity login = Logins.loginScreen();
        EditText phone = login.findViewById(R.id.username);
        Screens.click(login, R.id.login);
        Screens.waitForToast("手机号不能为空");
        // Ten digits, one fewer than DOCTOR_PHONE, so asking for a code is refused as a malformed
        // number.
        phone.setText("1000000000");
        Screens.click(login, R.id.get_password);
        Screens.waitForToast("输入正确的手机号码");
        phone.setText(Logins.DOCTOR_PHONE);
        Screens.click(login, R.id.login);
        Screens.waitForToast("密码不能为空");
        ((EditText) login.findViewById(R.id.d_password)).setText("123456");
        // The agreement box starts ticked, so this tap clears it and the next refusal is about the
        // agreement.
        Screens.click(login, R.id.check);
        Screens.click(login, R.id.login);
        Screens.waitForToast("请先阅读并同意《石医生平台服务协议》");
        // No code was ever sent to the phone, so every refusal happened before a request.
        assertNull(TestBackend.get().lastSmsCode(Logins.DOCTOR_PHONE));
        assertNull(Screens.nextStarted(login));
    }

    @Test
    public void aTextedCodeLogsIn() {
        LoginActivity login = Logins.loginScreen();
        ((EditText) login.findViewById(R.id.username)).setText(Logins.DOCTOR_PHONE);
        Screens.click(login, R.id.get_password);
        Screens.waitForToast("验证码已发送");
        // The send button is disabled right after the code goes out.
        assertFalse(login.findViewById(R.id.get_password).isEnabled());
        ((EditText) login.findViewById(R.id.d_password)).setText(TestBackend.get().lastSmsCode(Logins.DOCTOR_PHONE));
        Screens.click(login, R.id.login);
        Screens.started(login, MainActivity.class);
        assertEquals(1001, App.user.getId());
    }

    @Test
    public void theAgreementOpensFromTheLoginScreen() {
        LoginActivity login = Logins.loginScreen();
        Screens.click(login, R.id.protocol);
        UserAgreementActivity agreement = Screens.next(login, UserAgreementActivity.class);
        WebView web = agreement.findViewById(R.id.web);
        // The agreement is loaded from the app's assets, not from the backend.
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
