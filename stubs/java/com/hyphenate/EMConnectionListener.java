// Stand-in for com.hyphenate.EMConnectionListener of the Hyphenate chat SDK: told when this client connects to or loses the chat service.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    /**
     * @param error 206 when the same account logged in on another device
     */
    void onDisconnected(int error);
}
