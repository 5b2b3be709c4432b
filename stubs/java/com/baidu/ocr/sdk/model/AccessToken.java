// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: the access token that recognition requests carry.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
