// Stand-in for com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider of the app's
// customised EaseUI 3.x module: lets a chat screen show some messages in rows of its own.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {

    /**
     * Number of custom row types; they are numbered from 1.
     */
    int getCustomChatRowTypeCount();

    /**
     * @return the custom row type of the message, 0 when it gets the default row
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * @return the row for the message, or null for the default row
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
