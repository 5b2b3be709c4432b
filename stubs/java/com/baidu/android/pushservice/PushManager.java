// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), a downloaded jar that no
// registry serves. The push service itself can't be had: startWork only records that push work
// was started, so a caller can check it with isPushEnabled.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static boolean started;

    public static void startWork(Context context, int loginType, String apiKey) {
        started = true;
    }

    public static boolean isPushEnabled(Context context) {
        return started;
    }
}
