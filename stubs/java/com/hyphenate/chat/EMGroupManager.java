// Stand-in for com.hyphenate.chat.EMGroupManager of the Hyphenate chat SDK. The app keeps its
// groups (work groups and their chats) on its own server; this in-memory stand-in holds no group
// data, so a group conversation exists once a message of that group is sent or received.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * The real SDK reads the joined groups from its local database here; there are none to read.
     */
    public void loadAllGroups() {
    }

    /**
     * @throws HyphenateException when nobody is logged in, as the real call does
     */
    public void getJoinedGroupsFromServer() throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException("User is not logged in");
        }
    }
}
