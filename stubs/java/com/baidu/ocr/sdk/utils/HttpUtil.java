// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: sends a general recognition request with OkHttp to the url given (a form with the image
// in base64 and the options of GeneralParams), parses the reply with the parser and calls the
// listener on the main thread.
package com.baidu.ocr.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.IOException;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {

    private static HttpUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void post(String url, GeneralParams params, final GeneralResultParser parser,
                     final OnResultListener<GeneralResult> listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        FormBody.Builder form = new FormBody.Builder();
        try {
            byte[] image = Files.readAllBytes(params.getImageFile().toPath());
            form.add("image", Base64.encodeToString(image, Base64.NO_WRAP));
        } catch (IOException e) {
            listener.onError(new OCRError("cannot read the image: " + e.getMessage()));
            return;
        }
        form.add("detect_direction", String.valueOf(params.isDetectDirection()));
        form.add("vertexes_location", String.valueOf(params.isVertexesLocation()));
        if (params.getRecognizeGranularity() != null) {
            form.add("recognize_granularity", params.getRecognizeGranularity());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new OCRError(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                OCRError error = null;
                GeneralResult result = null;
                try {
                    result = parser.parse(response.body().string());
                } catch (OCRError e) {
                    error = e;
                } catch (IOException e) {
                    error = new OCRError(e.getMessage());
                } finally {
                    response.close();
                }
                final OCRError finalError = error;
                final GeneralResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            listener.onError(finalError);
                        } else {
                            listener.onResult(finalResult);
                        }
                    }
                });
            }
        });
    }
}
