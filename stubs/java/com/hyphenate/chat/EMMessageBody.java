// Stand-in for com.hyphenate.chat.EMMessageBody of the Hyphenate chat SDK: the content of an EMMessage.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
