// Stand-in for com.hyphenate.chat.EMChatManager of the Hyphenate chat SDK. There is no chat server:
// each logged-in user's conversations live in memory, keyed by the other party's id (or the group
// id), sent messages are stored at once, and receiveMessages is where the server would hand this
// client a message.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /**
     * The conversations of the logged-in user (those kept while nobody is logged in go under "").
     */
    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        String key = user == null ? "" : user;
        Map<String, EMConversation> conversations = conversationsByUser.get(key);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(key, conversations);
        }
        return conversations;
    }

    /**
     * Stores the message in the conversation with its receiver and reports success to its status
     * callback. An image is "uploaded" by pointing its remote url at the local file.
     */
    public void sendMessage(EMMessage message) {
        if (message.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            if (body.getRemoteUrl() == null) {
                body.setRemoteUrl(Uri.fromFile(new File(body.getLocalUrl())).toString());
            }
        }
        getConversation(message.getTo(), EMConversation.typeOf(message.getChatType()), true).addMessage(message);
        // The callback runs at once on the sender's thread, before sendMessage returns; the real
        // SDK reports the result later from its own thread.
        if (message.messageStatusCallback != null) {
            message.messageStatusCallback.onSuccess();
        }
    }

    /**
     * Stores messages (e.g. history) without telling the listeners.
     */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            getConversation(message.getUserName(), EMConversation.typeOf(message.getChatType()), true).addMessage(message);
        }
    }

    /**
     * Stand-in entry point for the chat server: messages reaching this client are stored in their
     * conversations as unread, then every message listener hears them, on the calling thread.
     */
    public void receiveMessages(List<EMMessage> messages) {
        importMessages(messages);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(Collections.unmodifiableList(messages));
        }
    }

    /**
     * @return the conversation, or null when there is none with that id
     */
    public EMConversation getConversation(String id) {
        synchronized (conversationsByUser) {
            return conversations().get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversationsByUser) {
            EMConversation conversation = conversations().get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type);
                conversations().put(id, conversation);
            }
            return conversation;
        }
    }

    /**
     * @return a snapshot of the logged-in user's conversations, keyed by conversation id
     */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (conversationsByUser) {
            return new LinkedHashMap<>(conversations());
        }
    }

    /**
     * The real SDK reads the conversations from its local database here; in this stand-in they
     * are in memory already.
     */
    public void loadAllConversations() {
    }

    /**
     * deleteMessages is ignored: the conversation and its messages are dropped either way, while
     * the real SDK keeps the stored messages when it is false.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (conversationsByUser) {
            return conversations().remove(id) != null;
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
