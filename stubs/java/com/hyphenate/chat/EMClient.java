// Stand-in for com.hyphenate.chat.EMClient of the Hyphenate chat SDK: the client singleton that
// keeps the login state in memory and hands out the chat, group and call managers.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.PathUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static EMClient instance;

    private Context appContext;
    private volatile String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * options are ignored here; the real SDK applies them when it starts.
     */
    public void init(Context context, EMOptions options) {
        this.appContext = context.getApplicationContext();
        PathUtil.getInstance().initDirs(appContext);
    }

    /**
     * Succeeds for any non-empty user name and password. As in the real SDK the result arrives on
     * a background thread; after a success the connection listeners hear onConnected.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.isEmpty()) {
                    callback.onError(101, "Invalid user name");
                    return;
                }
                if (password == null || password.isEmpty()) {
                    callback.onError(102, "Invalid password");
                    return;
                }
                currentUser = username;
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        }, "EMClient-login").start();
    }

    /**
     * Logs out at once and reports success on the calling thread. The user's conversations stay in
     * memory for the next login of the same user.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stand-in entry point for the chat server dropping this client, e.g. with error 206 when the
     * same account logged in on another device: the user is logged out and the connection
     * listeners hear onDisconnected(errorCode).
     */
    public void disconnect(int errorCode) {
        currentUser = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(errorCode);
        }
    }

    /**
     * @return the logged-in user name, or null
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
