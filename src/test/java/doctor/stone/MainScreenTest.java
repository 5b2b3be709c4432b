/*
 * Checks the main screen after a real login: the doctor's four bottom tabs and the assistant's
 * three, the settings and no-disturb periods loaded into App statics, the online time reported to
 * the backend's users records, the marker an admin order notice raises on the first tab, the
 * double back press, and the dialog shown after a chat disconnect with code 206. App statics are
 * reset before the test that waits for them, so values from earlier tests cannot satisfy the wait.
 */
package doctor.stone;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import backend.TestBackend;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.velritix.base.adapter.BasePageAdapter;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import doctor.stone.activity.LoginActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.dialog.LogoutDialog;
import doctor.stone.fragment.MineFragment;
import doctor.stone.service.EmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J05 the main screen and J83 the "logged in elsewhere" dialog. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    /**
     * Returns the lastOnlineAt of user 1001, or null while none has been reported; each record is
     * turned into text and parsed again for the reason the loop's comment gives.
     */
    private static String lastOnline() {
        // records of the backend's class loader, read through this one's
        for (Object record : TestBackend.get().records("users")) {
            JsonObject user = new JsonParser().parse(record.toString()).getAsJsonObject();
            if (user.get("id").getAsInt() == 1001 && user.has("lastOnlineAt")) {
                return user.get("lastOnlineAt").getAsString();
            }
        }
        return null;
    }

    /** The bottom tab bar (the 交流 tab has a tab bar of its own with the same id). */
    private static CommonTabLayout tabBar(MainActivity main) {
        // Takes the first child of the content frame as the screen's root and its last child as
        // the bottom bar; if a view is added after the bar, this cast fails.
        ViewGroup screen = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        return (CommonTabLayout) screen.getChildAt(screen.getChildCount() - 1);
    }

    @Test
    public void theDoctorsMainScreen() {
        // Cleared so that the wait below passes only after this login has loaded the settings
        // again.
        App.setting = null;
        App.nodisturbPeriods.clear();
        Intent login = Logins.loginAsDoctor();
        // Taken before the screen shows and in a fixed-width pattern with the largest unit first,
        // so a plain string comparison tells whether the reported time is this one or later.
        String shown = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        MainActivity main = Screens.show(MainActivity.class, login);
        CommonTabLayout tabs = tabBar(main);
        assertEquals(4, tabs.getTabCount());
        assertEquals("我的患者", tabs.getTitleView(2).getText().toString());
        // Two no-disturb periods are seeded, and the first starts at 22:00.
        Screens.waitFor("the settings", () -> App.setting != null && App.nodisturbPeriods.size() == 2);
        assertTrue(App.setting.isNoMsgDisturb());
        assertEquals("22:00", App.nodisturbPeriods.get(0).getNoMsgDisturbStart());
        Screens.waitFor("the online-time report", () -> lastOnline() != null && lastOnline().compareTo(shown) >= 0);

        assertEquals(View.GONE, tabs.getMsgView(0).getVisibility());
        // The chat service must exist for the admin's notice of type "order" to be handled and
        // raise the marker on tab 0.
        ServiceController<EmService> service = Robolectric.buildService(EmService.class).create();
        EMMessage notice = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        notice.setFrom(EmService.ADMIN);
        notice.addBody(new EMTextMessageBody("新的预约"));
        notice.setAttribute("type", "order");
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(notice));
        // Lets the posted work run before the marker is read.
        Screens.settle();
        assertEquals(View.VISIBLE, tabs.getMsgView(0).getVisibility());
        service.destroy();

        // The first back press only warns, and the second finishes the screen.
        main.onBackPressed();
        Screens.waitForToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Screens.settle();
    }

    @Test
    public void anAssistantGetsThreeTabsAndTheirPages() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsAssistant());
        CommonTabLayout tabs = tabBar(main);
        assertEquals(3, tabs.getTabCount());
        assertEquals("我的", tabs.getTitleView(2).getText().toString());
        MineFragment mine = Screens.tab(main, 2, MineFragment.class);
        ViewPager pager = main.findViewById(R.id.tab_viewpager);
        // Selecting tab 2 makes the same MineFragment the pager adapter's current page.
        assertEquals(mine, ((BasePageAdapter) pager.getAdapter()).getCurrentFragment());
    }

    @Test
    public void loggedInElsewhereTheDialogLeadsBackToLogin() throws Exception {
        // setup brings the screen to resumed, so the chat disconnects reach a running screen.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, Logins.loginAsDoctor()).setup();
        // Code 2 starts nothing, while 206 starts MainActivity again with an intent that carries
        // the conflict.
        EMClient.getInstance().disconnect(2);
        assertNull(Screens.nextStarted(running.get()));

        EMClient.getInstance().disconnect(206);
        Intent conflict = Screens.nextStarted(running.get());
        assertEquals(MainActivity.class.getName(), conflict.getComponent().getClassName());
        // as the system does: the running screen gets the intent only if it is single-task
        int launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(conflict.getComponent(), 0).launchMode;
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode);
        // newIntent delivers the conflict intent to the running instance, which shows the
        // LogoutDialog and has already cleared App.user.
        MainActivity main = running.newIntent(conflict).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog);
        assertNull(App.user);
        // Confirming opens the login screen and finishes the main screen.
        dialog.findViewById(R.id.conflict_ok).performClick();
        Screens.started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
