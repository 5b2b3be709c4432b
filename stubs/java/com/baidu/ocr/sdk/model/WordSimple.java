// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: one recognised line of text ("words" of an entry of words_result).
package com.baidu.ocr.sdk.model;

public class WordSimple {

    private String words;

    /**
     * Nothing sets words, so this is always null.
     */
    public String getWords() {
        return words;
    }
}
