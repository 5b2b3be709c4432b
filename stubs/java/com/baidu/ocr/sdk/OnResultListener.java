// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: the listener of OCR and HttpUtil requests, called on the main thread.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
