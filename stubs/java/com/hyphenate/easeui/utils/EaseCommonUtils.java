// Stand-in for com.hyphenate.easeui.utils.EaseCommonUtils of the EaseUI 3.x module: small helpers
// for storage and message texts.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.os.Environment;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

public class EaseCommonUtils {

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The one-line text of a message for lists: the text itself, or "[图片]" / "[语音]".
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        // This stub does not use the context. EaseUI reads these digest texts from the app's
        // string resources through it.
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]" + ((EMVoiceMessageBody) message.getBody()).getLength() + "\"";
            default:
                return ((EMTextMessageBody) message.getBody()).getMessage();
        }
    }

    /**
     * EaseUI chat types: 1 single chat, 2 group chat, 3 chat room.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == 3) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
