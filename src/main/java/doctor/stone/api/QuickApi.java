/*
 * Wraps the quick-inquiry endpoints as static calls, each building one OkHttpUtils request against
 * UrlContact.quick and handing the parsed response to the caller's callback. Every request adds
 * App.token as the Authorization header, read at the moment of the call, so the token has to be
 * set before any of these run.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.QuickResult;
import doctor.stone.callback.APIResponseCallback;

public class QuickApi {
    /**
     * Requests page 0 with size 100 as query parameters, so only that first page of up to 100 is
     * asked for.
     */
    public static void getQuickList(APIResponseCallback<QuickResult> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.quick)
                .addParams("page","0")
                .addParams("size","100")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Adds self=true and the end flag written as the text "true" or "false", so one method covers
     * both values of the caller's boolean on the same endpoint.
     */
    public static void getQuickHistoryList(boolean end,APIResponseCallback<QuickResult> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.quick)
                .addParams("page","0")
                .addParams("size","100")
                .addParams("self","true")
                .addParams("end",end+"")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Both order and end are GETs with the id as a path segment and no body, e.g. quickId 42 gives
     * .../quick_inquiries/handle/42.
     */
    public static void order(int quickId,APIResponseCallback<String> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.quick+"/handle/"+quickId)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void end(int id,APIResponseCallback<String> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.quick+"/end/"+id)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }
}
