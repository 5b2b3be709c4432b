// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the
// callback the app's callbacks extend. parseNetworkResponse runs on OkHttp's background thread;
// onBefore, onResponse, onError and onAfter run on the Android main thread (see RequestCall).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on the main thread before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Called on the main thread after onResponse or onError. */
    public void onAfter(int id) {
    }

    /** Turns the response into T; runs on the background thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
