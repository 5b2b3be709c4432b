/*
 * Static logging switch: sDebug starts false, so every call is dropped until init(true). d always
 * logs under the fixed FLog tag, while e and w also accept a caller's tag.
 */
package com.velritix.common;

import android.util.Log;

/**
 * App log: writes only after init(true), i.e. in debug builds.
 */
public class FLog {

    private static final String TAG = "FLog";
    private static boolean sDebug = false;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) Log.e(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (sDebug) Log.w(tag, msg);
    }
}
