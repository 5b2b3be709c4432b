// Stand-in for com.hyphenate.chat.EMCallManager of the Hyphenate chat SDK (audio/video calls).
// There is no call module, so there is never a call to end.
package com.hyphenate.chat;

public class EMCallManager {

    EMCallManager() {
    }

    public void endCall() {
    }
}
