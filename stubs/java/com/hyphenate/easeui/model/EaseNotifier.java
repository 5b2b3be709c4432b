// Stand-in for com.hyphenate.easeui.model.EaseNotifier of the EaseUI 3.x module: the status-bar
// notification of new chat messages.
package com.hyphenate.easeui.model;

import android.app.NotificationManager;
import android.content.Context;

public class EaseNotifier {

    /**
     * The id EaseUI posts its new-message notification under.
     */
    static final int NOTIFY_ID = 341;

    private final Context appContext;

    public EaseNotifier(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Clears the new-message notification, e.g. when a chat comes to the foreground.
     */
    public void reset() {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFY_ID);
    }
}
