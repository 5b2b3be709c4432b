/*
 * Turns an HTTP response into the declared result type and maps failures to log lines and optional
 * toasts. parseNetworkResponse reads the type argument of the concrete subclass and accepts only a
 * Bean<...> envelope. It parses the body with Gson and either returns the bean or throws
 * ApiCodeException. onError then sorts that exception, or a network one, into a message.
 * isShowToast is set once in the constructor and only decides whether the user sees a toast, while
 * logging always happens.
 */
package com.velritix.api;

import com.velritix.bean.Bean;
import com.velritix.common.Convert;
import com.velritix.common.FLog;
import com.google.gson.stream.JsonReader;
import com.zhy.http.okhttp.callback.Callback;

import doctor.stone.App;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * api自定义回调
 */
public abstract class ApiGsonCallback<T> extends Callback<T> {

    private boolean isShowToast = true;


    public ApiGsonCallback(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    public ApiGsonCallback() {
        this(true);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // T is read from the direct superclass's generic signature, as in new
        // ApiGsonCallback<Bean<User>>(){}. A subclass that extends this class raw makes genType a
        // plain Class, and the cast then throws ClassCastException.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        Object result = null;
        // A non-generic target such as String is rejected before the body is read.
        if (!(type instanceof ParameterizedType)) {
            throw new ApiCodeException(ApiResultConstant.CODE_JSON_UNDEFINED);
        }
        // Any status other than 200, even 204, ends here with a service error, and the response is
        // closed before throwing.
        if (response.code() != 200) {
            response.close();
            throw new ApiCodeException(ApiResultConstant.CODE_SERVICE);
        }
        Type rawType = ((ParameterizedType) type).getRawType();
        JsonReader reader = new JsonReader(response.body().charStream());
        // The raw type must be Bean itself, so other generics such as List<X> fall through to the
        // resolve-fail exception below.
        if (rawType == Bean.class) {
            result = Convert.fromJson(reader, type);
            response.close();
            if (result instanceof Bean) {
                final Bean<?> bean = (Bean<?>) result;
                int code = bean.getCode();
                String msg = bean.getMessage();
                // The success code and 10001 both return the bean. Any other code becomes an
                // ApiCodeException carrying the server's message, which onError may show as a
                // toast.
                if (ApiResultConstant.SUCCESS.getCode() == code) {
                    return (T) result;
                } else if (10001 == code) {
                    return (T) result;
                } else {
                    throw new ApiCodeException(code, msg);
                }
            }
        }
        // Reached for a non-Bean raw type, or when Gson yields a non-Bean value such as null for
        // an empty body.
        response.close();
        throw new ApiCodeException(ApiResultConstant.CODE_JSON_RESOLVE_FAIL);
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        if (e != null) {
            e.printStackTrace();
        }
        // ConnectException and SocketTimeoutException are both IOExceptions, so they must be
        // tested before the general IOException branch or they would get its generic message.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            FLog.w("UnknownHostException onError", "网络连接失败，请连接网络");
            if (isShowToast) {
                App.showToast("网络连接失败，请连接网络");
            }
        } else if (e instanceof SocketTimeoutException) {//该异常在客户端和服务器端通讯超时时抛出
            FLog.w("SocketTimeoutException onError", "网络请求超时");
            if (isShowToast) {
                App.showToast("网络请求超时");
            }
        } else if (e instanceof IOException) {
            FLog.w("网络请求异常:" + e.getMessage());
            if (isShowToast) {
                App.showToast("网络请求异常");
            }
        } else if (e instanceof ApiCodeException) {
            // The exception's own message is logged and toasted as is, so server messages thrown
            // by parseNetworkResponse reach the user.
            FLog.w("网络请求api:" + e.getMessage());
            if (isShowToast) {
                App.showToast(e.getMessage());
            }
        } else {
            FLog.w("网络请求异常:" + e.getMessage());
            if (isShowToast) {
                App.showToast("网络异常，请稍后重试");
            }
        }
    }
}
