/*
 * Wraps the daily schedule endpoints at UrlContact.daily as static OkHttpUtils calls: period list,
 * month list grouped by day, week range, detail, create, update and delete. Every request carries
 * App.token in the Authorization header, so the token must be set before any call, and each result
 * goes to the given callback. Create sends a Gson-serialized CreateDaily as JSON by POST; update
 * builds an org.json object by hand and sends it by PUT to the item URL.
 */
package doctor.stone.api;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.CreateDaily;
import doctor.stone.bean.Daily;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日程
 */
public class DailyScheduleApi {
    //获取列表
    public static void getDailyList(String remindAt, String period, APIResponseListCallback<Daily> callback){
        OkHttpUtils.get().url(UrlContact.daily)
                .addParams("remindAt",remindAt)
                .addParams("period",period)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //获取列表
    public static void getDailyListOneMonth(String remindAt, APIResponseCallback<String> callback){
        // Same path as getDailyList, but results are grouped by day instead of filtered by period,
        // and the raw String goes to the callback for the caller to parse.
        OkHttpUtils.get().url(UrlContact.daily)
                .addParams("remindAt",remindAt)
                .addParams("groupBy","day")

                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //获取一周列表
    public static void getWeekDaily(String startAt, String endAt, APIResponseListCallback<Daily> callback){
        // Week variant: the range is given by startAt and endAt under the /week sub-path.
        OkHttpUtils.get().url(UrlContact.daily + "/week")
                .addParams("startAt",startAt)
                .addParams("endAt",endAt)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //获取详情
    public static void getDailyDetail(int id, APIResponseCallback<Daily> callback){
        // The id goes into the path, e.g. id 12 gives daily/12.
        OkHttpUtils.get().url(UrlContact.daily + "/" + id)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //创建日程
    public static void createDaily(String title,String content,String remindAt,APIResponseCallback<String> callback){
        CreateDaily d=new CreateDaily(title, content, remindAt);

        Gson gson=new Gson();
        String json=gson.toJson(d);

        OkHttpUtils
                .postString()
                .url(UrlContact.daily)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //修改日程
    public static void updateDaily(int id,String title,String content,String remindAt,APIResponseCallback<String> callback){
        // A null title, content or remindAt is left out of the body, since JSONObject.put with a
        // null value removes the key. A JSONException is only printed, and the request is still
        // sent.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("title",title);
            jsonObject.put("content",content);
            jsonObject.put("remindAt",remindAt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This media type has no charset, unlike the POST in createDaily.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        OkHttpUtils.put().url(UrlContact.daily+"/"+id)
                .requestBody(body)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);

    }
    //删除
    public static void deleteDaily(int id,APIResponseCallback<String> callback){
        // The id goes into the path of a DELETE request; no body is sent.
        OkHttpUtils.delete().url(UrlContact.daily + "/" + id)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
