/*
 * Reads and writes the signed-in user's profile settings, and manages no-disturb periods, the
 * assistant list and an online-time report. Each method sends one authorized OkHttpUtils request
 * to a UrlContact address. The profile is read with GET and written with a PUT whose JSON body
 * carries four flags. The period calls form a create, list, update and delete set on one base URL,
 * with the period id appended as a path segment for update and delete.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.NodisturbPeriod;
import doctor.stone.bean.Setting;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SettingApi {
    public static void getSetting(APIResponseCallback<Setting> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.setting)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void setSetting(boolean noDailyScheduleDisturb,boolean noFollowupDisturb,boolean noMsgDisturb,
                                  boolean quickInquiryFlag,APIResponseCallback<Setting> callback){
        // Each boolean is turned into the string "true" or "false" before going into the map.
        // JSONObject therefore emits quoted strings, e.g. {"noMsgDisturb":"true"}, not JSON
        // booleans. HashMap gives no fixed key order.
        Map<String, String> maps = new HashMap<>();
        maps.put("noDailyScheduleDisturb",noDailyScheduleDisturb+"");
        maps.put("noFollowupDisturb",noFollowupDisturb+"");
        maps.put("noMsgDisturb",noMsgDisturb+"");
        maps.put("quickInquiryFlag",quickInquiryFlag+"");
        JSONObject body = new JSONObject(maps);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        OkHttpUtils
                .put()
                .url(UrlContact.setting)
                .addHeader("Authorization",App.token)
                .requestBody(requestBody)
                .build()
                .execute(callback);
    }

    /**
     * Creates a period with a form POST, passing start and end through exactly as given.
     */
    public static void createTime(String start,String end,APIResponseCallback<String> callback){
        OkHttpUtils
                .post()
                .url(UrlContact.nodisturb_period)
                .addHeader("Authorization",App.token)
                .addParams("noMsgDisturbStart",start)
                .addParams("noMsgDisturbEnd",end)
                .build()
                .execute(callback);
    }

    public static void updateTime(int id,String start,String end,APIResponseCallback<String> callback){
        // The PUT body is assembled by hand as a form string and wrapped in a RequestBody, e.g.
        // start 22:00 and end 07:00 give noMsgDisturbStart=22:00&noMsgDisturbEnd=07:00.
        String params="noMsgDisturbStart="+start+"&noMsgDisturbEnd="+end;
        RequestBody body=RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),params);
        OkHttpUtils
                .put()
                .url(UrlContact.nodisturb_period+"/"+id)
                .addHeader("Authorization",App.token)
                .requestBody(body)
                .build()
                .execute(callback);
    }

    /**
     * Removes the period by id, e.g. id 3 gives .../users/nodisturb_period/3.
     */
    public static void deleteTime(int id,APIResponseCallback<String> callback){
        OkHttpUtils
                .delete()
                .url(UrlContact.nodisturb_period+"/"+id)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void getListTime(APIResponseListCallback<NodisturbPeriod> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.nodisturb_period)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void getAssistants(APIResponseListCallback<Doctor> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.assistant)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * POSTs with no parameters, only the header. UserApi.onlineTime is different: it posts a date
     * range to {host}/doctors/online.
     */
    public static void onlineTime(APIResponseCallback<String> callback){
        OkHttpUtils
                .post()
                .url(UrlContact.onlineTime)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }
}
