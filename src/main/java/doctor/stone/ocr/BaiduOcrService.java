/*
 * Wraps the Baidu OCR SDK. A lazily created single instance first obtains an access token from an
 * API key and secret and keeps it in a field. It then posts image files to the general text
 * recognition endpoint and joins the recognized words into newline-separated text for a caller's
 * ServiceListener. Recognition has to wait until the token callback has run, because each request
 * URL is built from the stored token.
 */
package doctor.stone.ocr;

import android.content.Context;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.sdk.utils.GeneralResultParser;
import com.baidu.ocr.sdk.utils.HttpUtil;

import java.io.File;

public class BaiduOcrService {
    /**
     * Created on the first getINSTANCE call and reused afterwards.
     */
    private static BaiduOcrService INSTANCE;
    /**
     * Access token from the last successful token request; urlAppendCommonParams appends it to
     * every recognition URL.
     */
    private String token;

    private BaiduOcrService() {
    }


    public static BaiduOcrService getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new BaiduOcrService();
        }
        return INSTANCE;
    }


    /**
     * Returns without a request when the SDK already holds a token. On success it stores the token
     * string and also passes the token to the SDK. A failure is only logged and leaves the field
     * unchanged. The result arrives asynchronously, so the token may still be unset when this
     * method returns.
     */
    public void initAccessTokenWithAkSk(final Context context,String ak,String sk) {
        if (OCR.getInstance().hasGotToken()) {
            return;
        }
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                token = accessToken.getAccessToken();
                OCR.getInstance().initWithToken(context, accessToken);
            }

            @Override
            public void onError(OCRError error) {
                Log.e("BaiduOcrHelper", error.getMessage());
            }
        }, context, ak, sk);
    }

    /**
     * Requests direction detection, vertex locations and "small" granularity. onBefore fires
     * before the post, and onAfter follows either onResult or onError. With a null listener the
     * request still runs, but its outcome is dropped.
     */
    public void recAccurateAd(File imageFile, final ServiceListener listener) {
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity("small");

        param.setImageFile(imageFile);
        GeneralResultParser resultParser = new GeneralResultParser();

        if (listener!=null){
            listener.onBefore();
        }
        HttpUtil.getInstance().post(urlAppendCommonParams("https://aip.baidubce.com/rest/2.0/ocr/v1/general?"), param,
                resultParser, new OnResultListener<GeneralResult>() {
                    @Override
                    public void onResult(GeneralResult result) {
                        if (listener != null) {
                            StringBuilder sb = new StringBuilder();
                            // Each entry is cast to Word to read its text, and every line is
                            // followed by "\n". For example, words "A" and "B" give "A\nB\n", and
                            // an empty word list gives "".
                            for (WordSimple wordSimple : result.getWordList()) {
                                sb.append(((Word) wordSimple).getWords())
                                        .append("\n");
                            }
                            listener.onResult(sb.toString());
                            listener.onAfter();
                        }
                    }

                    @Override
                    public void onError(OCRError error) {
                        if (listener != null) {
                            listener.onError(error.getMessage());
                            listener.onAfter();

                        }
                    }
                });
    }


    /**
     * Sends the same request as recAccurateAd but never calls onBefore or onAfter, so any progress
     * UI has to be managed by the caller.
     */
    public void recAccurate(File imageFile, final ServiceListener listener) {
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity("small");

        param.setImageFile(imageFile);
        GeneralResultParser resultParser = new GeneralResultParser();

        HttpUtil.getInstance().post(urlAppendCommonParams("https://aip.baidubce.com/rest/2.0/ocr/v1/general?"), param,
                resultParser, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                if (listener != null) {
                    StringBuilder sb = new StringBuilder();
                    for (WordSimple wordSimple : result.getWordList()) {
                        sb.append(((Word) wordSimple).getWords())
                                .append("\n");
                    }
                    listener.onResult(sb.toString());
                }
            }

            @Override
            public void onError(OCRError error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
            }
        });
    }

    /**
     * Appends parameters directly, so url must already end in "?". For example, "...general?"
     * becomes "...general?access_token=<token>&aipSdk=Android&aipSdkVersion=1_3_3".
     */
    private String urlAppendCommonParams(String url) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("access_token=").append(token)
                .append("&aipSdk=Android")
                .append("&aipSdkVersion=").append("1_3_3");
        return sb.toString();
    }


    /**
     * onResult receives the newline-joined text and onError the SDK's error message. onBefore and
     * onAfter are only called by recAccurateAd.
     */
    public interface ServiceListener {
        void onResult(String result);

        void onError(String message);

        void onBefore();

        void onAfter();
    }
}
