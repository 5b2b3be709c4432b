/*
 * Gives managers a context set by init and a main-looper Handler; runOnUiThread only posts, so it
 * works from any thread and the work runs later.
 */
package com.velritix.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the singleton managers: holds the application context and posts work to the UI thread.
 */
public class BaseHelper {

    protected Context mAppContext;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    public void init(Context context) {
        mAppContext = context;
    }

    protected void runOnUiThread(Runnable runnable) {
        mUiHandler.post(runnable);
    }
}
