// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), a downloaded jar that no
// registry serves. The push service itself can't be had: startWork does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
