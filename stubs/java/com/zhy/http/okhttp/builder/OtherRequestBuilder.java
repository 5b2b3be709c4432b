// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: PUT and
// DELETE, sending the request body given (a DELETE may have none).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        // Callback id is always 0 here; okhttputils takes it from id(int).
        return new RequestCall(requestBuilder(url).method(method, requestBody).build(), 0);
    }
}
