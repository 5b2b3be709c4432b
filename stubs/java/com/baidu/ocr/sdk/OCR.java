// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves. Baidu's token server can't be had: initAccessTokenWithAkSk reports an OCRError to the
// listener; hasGotToken tells whether initWithToken has been given a token.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {

    private static OCR instance;
    private AccessToken accessToken;

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public boolean hasGotToken() {
        return accessToken != null;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onError(new OCRError("no OCR token server is available"));
    }

    public void initWithToken(Context context, AccessToken token) {
        accessToken = token;
    }
}
