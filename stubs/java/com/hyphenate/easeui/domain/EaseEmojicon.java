// Stand-in for com.hyphenate.easeui.domain.EaseEmojicon of the EaseUI 3.x module: one (big)
// expression that can be sent as a message.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {

    private final String name;
    private final String identityCode;

    public EaseEmojicon(String name, String identityCode) {
        this.name = name;
        this.identityCode = identityCode;
    }

    public String getName() {
        return name;
    }

    public String getIdentityCode() {
        return identityCode;
    }
}
