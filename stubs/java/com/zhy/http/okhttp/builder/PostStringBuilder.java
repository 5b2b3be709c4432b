// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: a POST
// whose body is the given content with the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Callback id is always 0 here; okhttputils takes it from id(int).
        return new RequestCall(requestBuilder(url).post(RequestBody.create(mediaType, content)).build(), 0);
    }
}
