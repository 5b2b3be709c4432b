/*
 * Boots the app through its splash screen with different login states and checks where the splash
 * leads. The @Before hook clears stored user data, so every test starts logged out. Tests that
 * need a stored token log in first and then drop only the in-memory user and the chat login,
 * leaving the persisted token as the splash's only way back in. Two tests stop or restart the test
 * backend to make the settings request fail or make the stored token unknown.
 */
package doctor.stone;

import backend.TestBackend;

import com.hyphenate.chat.EMClient;

import doctor.stone.activity.LaunchActivity;
import doctor.stone.activity.LoginActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.manager.GreenDaoManager;
import doctor.stone.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J01 boot (each test boots the app) and J02 the splash screen's automatic login. */
@RunWith(AppTestRunner.class)
public class StartupTest {

    @Before
    public void loggedOut() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void withoutAStoredTokenTheSplashGoesToLogin() {
        LaunchActivity launch = Screens.show(LaunchActivity.class);
        Screens.started(launch, LoginActivity.class);
        // Reaching the login screen also means the settings were loaded: these four keys must
        // already be in App.map, and no user is set.
        assertTrue(App.map.keySet().containsAll(Arrays.asList("doctor.registration_guide", "doctor.im.support", "doctor.intro", "doctor.contact")));
        assertNull(App.user);
    }

    @Test
    public void aStoredTokenLogsInByItself() {
        Logins.loginAsDoctor();
        // Clearing the in-memory user and logging out of the chat client leaves only the persisted
        // token, so logging in again must come from the splash.
        App.user = null;
        EMClient.getInstance().logout(true, null);

        LaunchActivity launch = Screens.show(LaunchActivity.class);
        Screens.started(launch, MainActivity.class);
        assertEquals(1001, App.user.getId());
        // The chat login uses an account name built from the user id 1001.
        assertEquals("shiyisheng-1001", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void anUnknownStoredTokenIsDroppedAndTheSplashGoesToLogin() throws Exception {
        Logins.loginAsDoctor();
        // After the restart the backend no longer knows the token issued by the earlier login, so
        // the splash's check of the stored token fails.
        TestBackend.restart();

        LaunchActivity launch = Screens.show(LaunchActivity.class);
        Screens.started(launch, LoginActivity.class);
        // The rejected token is deleted from the database as well as cleared in memory, so the
        // next launch will not try it again.
        assertEquals(0, GreenDaoManager.getInstance().getNewSession().getTokenDao().count());
        assertEquals("", App.token);
    }

    @Test
    public void aFailingSettingsRequestKeepsTheSplash() throws Exception {
        // With the backend stopped the settings request fails; the finally block restarts it so
        // later tests are not left without a backend.
        TestBackend.stop();
        try {
            LaunchActivity launch = Screens.show(LaunchActivity.class);
            Screens.waitForToast("获取系统配置失败，请稍后再试");
            // Null means the splash started no activity after the failure: it stays on screen with
            // only the toast.
            assertNull(Screens.nextStarted(launch));
        } finally {
            TestBackend.restart();
        }
    }
}
