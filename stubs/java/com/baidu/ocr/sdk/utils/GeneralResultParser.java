// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: parses the general-OCR reply {"words_result":[{"words":"..."},...],...} into a
// GeneralResult of Word entries; an {"error_code":..,"error_msg":..} reply becomes an OCRError.
package com.baidu.ocr.sdk.utils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralResultParser {

    public GeneralResult parse(String json) throws OCRError {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("error_code")) {
                throw new OCRError(object.optString("error_msg", "error " + object.optInt("error_code")));
            }
            GeneralResult result = new GeneralResult();
            JSONArray wordsResult = object.optJSONArray("words_result");
            if (wordsResult != null) {
                for (int i = 0; i < wordsResult.length(); i++) {
                    Word word = new Word();
                    word.setWords(wordsResult.getJSONObject(i).optString("words"));
                    result.getWordList().add(word);
                }
            }
            return result;
        } catch (JSONException e) {
            throw new OCRError("bad OCR reply: " + e.getMessage());
        }
    }
}
