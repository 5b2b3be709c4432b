// Stand-in for com.hyphenate.EMMessageListener of the Hyphenate chat SDK: told about messages that reach this client.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
