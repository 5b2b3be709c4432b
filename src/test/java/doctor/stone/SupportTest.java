/*
 * Drives the customer-service button of the work tab for three kinds of user. For a doctor the
 * button opens a popup whose entries lead to the support chat or to the list of the doctor's
 * assistants; for an assistant it skips the popup and starts the support chat at once. A support
 * message delivered before the main screen exists must show as a tip dot on the tab, and opening
 * the support chat clears both the dot and the stored isSupport flag. tapInPopup reads whichever
 * popup the app showed last, so it must follow the button's click, and it settles the looper so
 * the started activity is recorded.
 */
package doctor.stone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import doctor.stone.activity.AssistantActivity;
import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.fragment.WorkFragment;
import doctor.stone.service.EmService;
import doctor.stone.util.SharedPreferencUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J10 the customer-service popup of the tabs and J11 my assistants. */
@RunWith(AppTestRunner.class)
public class SupportTest {

    /** Taps an entry of the popup the customer-service icon opened. */
    private static void tapInPopup(int id) {
        // Null when no popup has been shown since the app started; the assistant test depends on
        // that.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        Screens.settle();
    }

    @Test
    public void aDoctorChatsWithSupportOrCallsAnAssistant() {
        Intent login = Logins.loginAsDoctor();
        // EmService is running only while the support message arrives, so the message is handled
        // as a live one; the tab built later must still show the tip for it.
        ServiceController<EmService> service = Robolectric.buildService(EmService.class).create();
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("shiyisheng-support");
        message.addBody(new EMTextMessageBody("您好，平台客服为您服务"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
        service.destroy();
        // The main screen is shown with the intent the login produced, so it starts as the
        // logged-in doctor.
        MainActivity main = Screens.show(MainActivity.class, login);
        View tab = Screens.tab(main, 1, WorkFragment.class).getView();
        // The tip is already visible before anything is tapped, which shows the unread state
        // survived the service being destroyed.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tip).getVisibility());

        tab.findViewById(R.id.back).performClick();
        tapInPopup(R.id.service);
        Intent chat = Screens.started(main, ChatActivity.class);
        Bundle extras = chat.getBundleExtra("bundle");
        assertEquals("shiyisheng-support", extras.getString("userId"));
        assertEquals(0, extras.getInt("chat_type"));
        assertEquals(View.GONE, tab.findViewById(R.id.tip).getVisibility());
        // The default true passed to getValue makes a missing key fail this check, so the flag
        // must actually have been written as false.
        assertFalse((Boolean) SharedPreferencUtil.getValue("isSupport", true));
        ChatActivity support = Screens.show(ChatActivity.class, chat);
        // Finishing and settling the chat returns to the main screen before the button is tapped
        // again for the second popup.
        support.finish();
        Screens.settle();

        tab.findViewById(R.id.back).performClick();
        tapInPopup(R.id.assistant);
        AssistantActivity assistants = Screens.next(main, AssistantActivity.class);
        RecyclerView list = assistants.findViewById(R.id.rv);
        // The assistant list fills asynchronously from the backend, so the test polls until both
        // rows are laid out before reading them.
        Screens.waitFor("my assistants", () -> list.getChildCount() == 2);
        assertEquals("李晓助", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(1).performClick();
        // Tapping an assistant row starts a phone call to that assistant's number instead of
        // opening a chat.
        Intent call = shadowOf(assistants).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000000006", call.getDataString());
    }

    @Test
    public void anAssistantGoesStraightToTheSupportChat() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsAssistant());
        Screens.tab(main, 1, WorkFragment.class).getView().findViewById(R.id.back).performClick();
        Screens.settle();
        // No popup was shown at any point in this test, so a null popup proves the button went
        // straight to the chat.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        Intent chat = Screens.started(main, ChatActivity.class);
        assertEquals("shiyisheng-support", chat.getBundleExtra("bundle").getString("userId"));
        Screens.show(ChatActivity.class, chat);
    }

    @Test
    public void aDoctorWithoutAssistantsGetsAnEmptyList() {
        // This account is a doctor with no assistants in the backend records.
        MainActivity main = Screens.show(MainActivity.class, Logins.login("10000000003", "wang1003"));
        Screens.tab(main, 1, WorkFragment.class).getView().findViewById(R.id.back).performClick();
        tapInPopup(R.id.assistant);
        AssistantActivity assistants = Screens.next(main, AssistantActivity.class);
        // An empty result hides the RecyclerView rather than showing it with no rows.
        Screens.waitFor("the empty list hidden", () -> assistants.findViewById(R.id.rv).getVisibility() == View.GONE);
    }
}
