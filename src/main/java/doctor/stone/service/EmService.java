/*
 * Registers one message listener with the chat SDK in onCreate() and removes it in onDestroy(), so
 * notices are handled only while the service runs. onBind() returns null, so it works only as a
 * started service. For each received batch, every message is checked for the support sender and
 * for admin notices. Counters are kept in App statics and flags in SharedPreferences, then the
 * unread chat total is recounted and one refresh broadcast goes out.
 */
package doctor.stone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import doctor.stone.App;
import doctor.stone.constant.ActionConstant;
import doctor.stone.util.SharedPreferencUtil;

import java.util.List;

/**
 * Started by MainActivity. Listens to incoming chat messages, keeps the unread counters in App and
 * the tip flags, and tells the screens through broadcasts:
 * <ul>
 * <li>every message: App.badeCountChat = unread chat messages, REFRESH_CONVERSATION_LIST;</li>
 * <li>from the support account: isSupport, RECIEVER_NEW_SUPPORT;</li>
 * <li>notices from {@link #ADMIN}, by their "type" attribute: "order" (new appointment: isOrders,
 * App.badeCountOrder, RECIEVER_NEW_ORDER), "followup" (follow-up due: isFollowUp, App.badeCountFollowup,
 * REFRESH_TIP), "quick" (new quick inquiry: App.badeCountQuick, RECIEVER_NEW_QUICK), "advice"
 * (treatment advice templates changed: REFRESH_REFRESH_ADVISORY_ADVICE_LIST).</li>
 * </ul>
 */
public class EmService extends Service {

    /**
     * Sender of the system notices. Its conversation is not shown as a chat.
     */
    public static final String ADMIN = "admin";

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Precondition: App.map must hold the "doctor.im.support" entry before any message
                // arrives, otherwise this lookup throws. A support message is not excluded from
                // the chat count below.
                if (message.getFrom().equals(App.map.get("doctor.im.support").getValue())) {
                    SharedPreferencUtil.putValue("isSupport", true);
                    sendBroadcast(new Intent().setAction(ActionConstant.RECIEVER_NEW_SUPPORT));
                }
                if (ADMIN.equals(message.getFrom())) {
                    // A missing "type" attribute yields the default, which matches no case in
                    // onNotice(), so that notice changes nothing.
                    onNotice(message.getStringAttribute("type", ""));
                }
            }
            // The chat badge is recounted from the SDK rather than incremented, so messages read
            // elsewhere are reflected. It is set and broadcast once per batch, even for a batch of
            // admin notices only.
            App.badeCountChat = getUnreadChatCount();
            sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
        }
    };

    private void onNotice(String type) {
        // Each known type bumps its App counter before broadcasting, so receivers read the new
        // value. Unknown types fall through without effect.
        switch (type) {
            case "order":
                App.badeCountOrder++;
                SharedPreferencUtil.putValue("isOrders", true);
                sendBroadcast(new Intent().setAction(ActionConstant.RECIEVER_NEW_ORDER));
                break;
            case "followup":
                App.badeCountFollowup++;
                SharedPreferencUtil.putValue("isFollowUp", true);
                sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_TIP));
                break;
            case "quick":
                App.badeCountQuick++;
                sendBroadcast(new Intent().setAction(ActionConstant.RECIEVER_NEW_QUICK));
                break;
            case "advice":
                sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_REFRESH_ADVISORY_ADVICE_LIST));
                break;
        }
    }

    /**
     * Unread messages of all conversations except the notices.
     */
    public static int getUnreadChatCount() {
        int count = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // The admin conversation is skipped, so system notices never count toward the chat
            // badge. For example, 3 unread chats plus 2 unread notices gives 3.
            if (!ADMIN.equals(conversation.conversationId())) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
