/*
 * Tests the 交流 tab of the main screen: its four shortcuts, the news and system-message rows, and
 * the list of chat sessions built from received IM messages. receive sets the scene for the
 * session tests. It clears the SDK's conversations, shows the main screen, creates the chat
 * service and delivers messages with spaced times; stopTheChatService destroys that service after
 * each test. Session rows are found by their shown names, and swipe-menu items are tapped through
 * tapMenu, which ChatTest also uses.
 */
package doctor.stone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.FriendChooseActivity;
import doctor.stone.activity.InformationListActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.MedicineListActivity;
import doctor.stone.activity.OrderActivity;
import doctor.stone.activity.QuicklyActivity;
import doctor.stone.activity.SystemMessageActivity;
import doctor.stone.activity.VisitActivity;
import doctor.stone.activity.WorkGroupDetailActivity;
import doctor.stone.fragment.ConvercationFragment;
import doctor.stone.service.EmService;
import doctor.stone.util.SharedPreferencUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J06 the 交流 tab: its shortcuts, the news and system-message rows and the chat sessions (on a tall
 * screen, so the list shows all its rows).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ConversationTabTest {

    private static View chatTab(MainActivity main) {
        // Tab 0 of the main screen is the 交流 tab.
        return Screens.tab(main, 0, ConvercationFragment.class).getView();
    }

    /** Taps a shortcut of the 交流 tab as a user does. */
    static void tapShortcut(MainActivity main, int position) {
        // getTitleView gives the title inside a shortcut, so the walk up finds the view that takes
        // the tap.
        View tab = ((CommonTabLayout) chatTab(main).findViewById(R.id.tab_layout)).getTitleView(position);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        Screens.settle();
    }

    /** The rows of all lists on a screen. */
    private static int rows(View view) {
        // Adds up the adapter counts of every RecyclerView and adapter list in the tree. A screen
        // whose lists are still empty or without an adapter counts 0.
        int rows = 0;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            rows += ((RecyclerView) view).getAdapter().getItemCount();
        } else if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            rows += ((AbsListView) view).getAdapter().getCount();
        }
        // Children are still walked after a list is counted, so lists nested in other views are
        // counted too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows += rows(((ViewGroup) view).getChildAt(i));
            }
        }
        return rows;
    }

    /** Waits for a screen to show its list. */
    private static Activity showsItsList(Activity screen) {
        // Waits until any list in the window has a row, since a screen's data arrives after the
        // screen is shown.
        Screens.waitFor(screen.getClass().getSimpleName() + " to show its list", () -> rows(screen.getWindow().getDecorView()) > 0);
        return screen;
    }

    /** Shows the screen the main screen started and waits for its list. */
    private static Activity opens(MainActivity main, Class<? extends Activity> screen) {
        return showsItsList(Screens.next(main, screen));
    }

    @Test
    public void theShortcutsAndRowsOpenTheirScreens() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        // Shortcut i must open the screen at index i of the list below.
        for (int i = 0; i < 4; i++) {
            tapShortcut(main, i);
            opens(main, Arrays.<Class<? extends Activity>>asList(QuicklyActivity.class, MedicineListActivity.class,
                    OrderActivity.class, VisitActivity.class).get(i));
        }
        Screens.click(main, R.id.information);
        opens(main, InformationListActivity.class);
        TextView system = chatTab(main).findViewById(R.id.message_content);
        // The system row shows the newest friend request before it is tapped.
        Screens.waitFor("the newest friend request", () -> "孙海燕请求添加您为好友".equals(system.getText().toString()));
        Screens.click(main, R.id.system_message);
        opens(main, SystemMessageActivity.class);
    }

    @Test
    public void anAssistantChoosesTheDoctorFirst() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsAssistant());
        tapShortcut(main, 2);
        // For an assistant, shortcuts 2 and 3 both open the doctor chooser; the intent's action
        // tells them apart.
        assertEquals("yuyue", opens(main, FriendChooseActivity.class).getIntent().getAction());
        tapShortcut(main, 3);
        assertEquals("suifang", opens(main, FriendChooseActivity.class).getIntent().getAction());
    }

    /**
     * With a group id, the message is addressed to that group as a group chat; with null, it is a
     * one-to-one message from the sender.
     */
    static EMMessage message(String from, String group, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        if (group != null) {
            message.setTo(group);
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.addBody(new EMTextMessageBody(text));
        return message;
    }

    private static EMMessage notice(String type) {
        // The notice comes from the service's admin account, and its type attribute tells which
        // kind it is.
        EMMessage notice = message(EmService.ADMIN, null, "系统通知");
        notice.setAttribute("type", type);
        return notice;
    }

    /**
     * Logs the doctor in with no conversations left from earlier tests, shows the main screen and
     * delivers the messages, one second apart, to the chat service the main screen starts.
     */
    private static MainActivity receive(EMMessage... messages) {
        Intent login = Logins.loginAsDoctor();
        // Deletes every conversation the SDK holds, with its messages, so sessions from earlier
        // tests do not show.
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        MainActivity main = Screens.show(MainActivity.class, login);
        // The service is created directly, because Robolectric does not create a service the
        // screen starts. It is kept for the @After method to destroy.
        service = Robolectric.buildService(EmService.class).create();
        for (int i = 0; i < messages.length; i++) {
            // Message times start a minute ago, one second apart, so later arguments are newer;
            // with five messages, the last is 60 - 4 = 56 seconds old.
            messages[i].setMsgTime(System.currentTimeMillis() - 60000 + i * 1000);
        }
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(messages));
        Screens.settle();
        return main;
    }

    /**
     * The service created by the running test, or null when the test created none.
     */
    private static ServiceController<EmService> service;

    @After
    public void stopTheChatService() {
        if (service != null) {
            // Destroying the service and clearing the field keeps one test's service from
            // receiving the next test's messages.
            service.destroy();
            service = null;
        }
    }

    private static List<String> sessionNames(MainActivity main) {
        RecyclerView list = chatTab(main).findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        // Only rows that are drawn are read, in the order shown on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static View row(MainActivity main, String name) {
        RecyclerView list = chatTab(main).findViewById(R.id.rv);
        // A name not shown gives index -1, and getChildAt(-1) returns null.
        return list.getChildAt(sessionNames(main).indexOf(name));
    }

    /** Taps an item of the row's swipe menu. */
    static void tapMenu(View view, String item) {
        // Every label in the tree that matches exactly gets its parent clicked, so the item is
        // found wherever the swipe menu puts it.
        if (view instanceof TextView && item.equals(((TextView) view).getText().toString())) {
            ((View) view.getParent()).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapMenu(((ViewGroup) view).getChildAt(i), item);
            }
        }
    }

    @Test
    public void incomingMessagesBecomeSessions() {
        MainActivity main = receive(message("shiyisheng-2001", null, "医生您好，我的结石复查报告出来了"),
                message("shiyisheng-1003", null, "周三的病例讨论改到下午"),
                message("shiyisheng-2001", "118000003021", "术后第三天，腰不疼了"),
                message("shiyisheng-2002", "118000003022", "需要继续吃药吗？"),
                message("shiyisheng-2002", "999999", "不是工作组的群"));
        // The expected list below is the whole session list for these five messages, newest first.
        Screens.waitFor("the sessions", () -> sessionNames(main).equals(Arrays.asList("结石随访组", "王立新", "陈静")));

        // a long press opens nothing
        long down = SystemClock.uptimeMillis();
        row(main, "陈静").dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger stays down for a second, longer than a tap, before it lifts at the same
        // point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(main, "陈静").dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        Screens.settle();
        // nextStarted returning null means the long press started no screen.
        assertNull(Screens.nextStarted(main));

        row(main, "陈静").performClick();
        Intent chat = Screens.started(main, ChatActivity.class);
        Bundle extras = chat.getBundleExtra("bundle");
        assertEquals("shiyisheng-2001", extras.getString("userId"));
        // A one-to-one chat opens with chatType 1 and the number from the IM name as the patient
        // id.
        assertEquals(1, extras.getInt("chatType"));
        assertEquals("2001", extras.getString("patientId"));
        showsItsList(Screens.show(ChatActivity.class, chat));

        row(main, "结石随访组").performClick();
        Activity workGroup = opens(main, WorkGroupDetailActivity.class);
        // The work group screen lists exactly two rows.
        assertEquals(2, rows(workGroup.getWindow().getDecorView()));

        tapMenu(row(main, "陈静"), "置顶");
        // Pinning moves that session to the top, ahead of newer ones.
        Screens.waitFor("陈静 on top", () -> sessionNames(main).equals(Arrays.asList("陈静", "结石随访组", "王立新")));
        tapMenu(row(main, "王立新"), "删除");
        Screens.waitFor("王立新 gone", () -> sessionNames(main).equals(Arrays.asList("陈静", "结石随访组")));
        // Deleting a session from the menu also deletes its SDK conversation.
        assertNull(EMClient.getInstance().chatManager().getConversation("shiyisheng-1003"));
    }

    @Test
    @Config(qualifiers = "h480dp")
    public void aChatWhoseMessagesWereDeletedScrollsBackIntoViewWithoutThem() {
        String deleted = "医生您好，我的结石复查报告出来了";
        MainActivity main = receive(message("shiyisheng-1003", null, "周三的病例讨论改到下午"),
                message("shiyisheng-1004", null, "明天的手术改到九点"), message("shiyisheng-1005", null, "周末值班表已发"),
                message("shiyisheng-2002", null, "需要继续吃药吗？"), message("shiyisheng-2003", null, "今天尿里有血"),
                message("shiyisheng-2004", null, "复查要空腹吗？"), message("shiyisheng-2005", null, "药吃完了"),
                message("shiyisheng-2001", null, deleted));
        // The deleted text is the newest message, so its session is at the top.
        Screens.waitFor("陈静 on top", () -> sessionNames(main).indexOf("陈静") == 0);
        row(main, "陈静").performClick();
        ChatActivity chat = Screens.show(ChatActivity.class, Screens.started(main, ChatActivity.class));
        ChatTest.delete(chat, deleted);
        chat.finish();
        RecyclerView list = chatTab(main).findViewById(R.id.rv);
        // Scrolling away and back makes the list bind that row again, and the row must no longer
        // show the deleted message.
        list.scrollBy(0, 5000);
        list.scrollBy(0, -5000);
        Screens.settle();
        assertNull(ChatTest.withText(list, deleted));
    }

    @Test
    public void eachKindOfChatOpensWithTheExtrasItNeeds() {
        // the oldest from a chat user whose IM name holds no number
        MainActivity main = receive(message("shiyisheng-guest", null, "您好"), message("shiyisheng-1001", "118000003002", "本周五下午停诊"),
                message("shiyisheng-1003", "118000003001", "新病例请大家看一下"),
                message("shiyisheng-1003", null, "周三的病例讨论改到下午"),
                message("shiyisheng-support", null, "您好，平台客服为您服务"));
        // Sessions run newest first, the reverse of delivery, so the guest's oldest message is
        // last; the guest row shows his IM name.
        Screens.waitFor("the sessions", () -> sessionNames(main).equals(Arrays.asList("客服", "王立新", "结石随访组", "结石随访组", "shiyisheng-guest")));
        assertEquals(View.VISIBLE, chatTab(main).findViewById(R.id.tip).getVisibility());
        List<Bundle> opened = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ((RecyclerView) chatTab(main).findViewById(R.id.rv)).getChildAt(i).performClick();
            Intent chat = Screens.started(main, ChatActivity.class);
            opened.add(chat.getBundleExtra("bundle"));
            Screens.show(ChatActivity.class, chat).finish();
            Screens.settle();
        }
        // The first two rows open with chat_type 0 and 2. The group rows carry the group id and a
        // second title that tells the doctors' group from the notice group.
        assertEquals(0, opened.get(0).getInt("chat_type"));
        assertEquals(2, opened.get(1).getInt("chat_type"));
        assertEquals("118000003001", opened.get(2).getString("userId"));
        assertEquals("医生群聊", opened.get(2).getString("second_title"));
        assertEquals("群通知", opened.get(3).getString("second_title"));
        assertEquals(2, opened.get(3).getInt("chatType"));
    }

    @Test
    public void noticesLightTheShortcutDotsUntilTheyAreOpened() {
        // Two notices turn on the dots of shortcuts 0 and 3 but not 2, and opening those two
        // shortcuts turns them off.
        MainActivity main = receive(notice("followup"), notice("quick"));
        CommonTabLayout shortcuts = chatTab(main).findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, shortcuts.getMsgView(0).getVisibility());
        assertEquals(View.GONE, shortcuts.getMsgView(2).getVisibility());
        assertEquals(View.VISIBLE, shortcuts.getMsgView(3).getVisibility());
        tapShortcut(main, 3);
        Screens.next(main, VisitActivity.class).finish();
        tapShortcut(main, 0);
        Screens.next(main, QuicklyActivity.class).finish();
        Screens.settle();
        assertEquals(View.GONE, shortcuts.getMsgView(0).getVisibility());
        assertEquals(View.GONE, shortcuts.getMsgView(3).getVisibility());
        // Opening the follow-up screen also stores isFollowUp as false, so the dot stays off after
        // the screen is gone.
        assertFalse((Boolean) SharedPreferencUtil.getValue("isFollowUp", true));
    }
}
