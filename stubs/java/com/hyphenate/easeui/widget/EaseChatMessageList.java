// Stand-in for com.hyphenate.easeui.widget.EaseChatMessageList of the EaseUI 3.x module: the list
// of one conversation's messages, each shown by a row of the custom row provider or by the
// default row.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDefault;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {

    private MessageAdapter messageAdapter;

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
        setBackgroundColor(0xFFF2F2F2);
        setCacheColorHint(Color.TRANSPARENT);
    }

    /**
     * Shows the conversation; provider may be null.
     */
    public void init(EMConversation conversation, EaseCustomChatRowProvider provider, EaseChatRow.MessageListItemClickListener itemClickListener) {
        // Shows every message the conversation has already loaded, with no pull-to-load of older
        // pages, unlike EaseUI, whose list is given the chat's username and type and loads history
        // a page at a time.
        messageAdapter = new MessageAdapter(conversation, provider, itemClickListener);
        setAdapter(messageAdapter);
        refreshSelectLast();
    }

    /**
     * Reloads the messages from the conversation.
     */
    public void refresh() {
        messageAdapter.messages = messageAdapter.conversation.getAllMessages();
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads and scrolls to the newest message.
     */
    public void refreshSelectLast() {
        refresh();
        setSelection(messageAdapter.getCount() - 1);
    }

    private static class MessageAdapter extends BaseAdapter {
        final EMConversation conversation;
        final EaseCustomChatRowProvider provider;
        final EaseChatRow.MessageListItemClickListener itemClickListener;
        List<EMMessage> messages = new ArrayList<>();

        MessageAdapter(EMConversation conversation, EaseCustomChatRowProvider provider, EaseChatRow.MessageListItemClickListener itemClickListener) {
            this.conversation = conversation;
            this.provider = provider;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Default rows share one view type in this stub, while the EaseUI message adapter
            // keeps a separate type for each built-in message kind and direction and counts custom
            // types after those.
            return 1 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        /**
         * 0 for the default row, the provider's type (from 1) for a custom one.
         */
        @Override
        public int getItemViewType(int position) {
            return provider == null ? 0 : provider.getCustomChatRowType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                if (provider != null) {
                    row = provider.getCustomChatRow(message, position, this);
                }
                if (row == null) {
                    row = new EaseChatRowDefault(parent.getContext(), message, position, this);
                }
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
