// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves. Baidu's recognition server can't be had and nothing here calls outside this machine:
// post reports an OCRError to the listener at once.
package com.baidu.ocr.sdk.utils;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

public class HttpUtil {

    private static HttpUtil instance;

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void post(String url, GeneralParams params, GeneralResultParser parser,
                     OnResultListener<GeneralResult> listener) {
        listener.onError(new OCRError("no OCR server is available"));
    }
}
