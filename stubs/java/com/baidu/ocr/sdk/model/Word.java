// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: the entry type of the word list (callers cast to it).
package com.baidu.ocr.sdk.model;

public class Word extends WordSimple {
}
