// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: the error handed to OnResultListener.onError.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
