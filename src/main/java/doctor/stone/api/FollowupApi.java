/*
 * Wraps the follow-up endpoints at UrlContact.followup: paged lists (all, by chosen date, by
 * patient), create, status update, delete, and a reminder push to patients. Each call adds
 * App.token as Authorization and ends in the given callback. Create and update POST Gson JSON,
 * while sendRemind builds its form body by hand from the patient ids.
 */
package doctor.stone.api;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import doctor.stone.App;
import doctor.stone.bean.FollowupData;
import doctor.stone.bean.FollowupUpdateData;
import doctor.stone.bean.FollowupResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.util.StringUtil;

import java.util.List;

import okhttp3.MediaType;

/**
 * 患者随访 api
 */

public class FollowupApi {
    // 获取随访列表
    public static void getFollowupList(int pageNum, int size, String status, String direction, APIResponseCallback<FollowupResult> callback){
        // The builder is kept in a variable so the optional status and direction parameters can be
        // added conditionally before build.
        GetBuilder builder=OkHttpUtils.get().url(UrlContact.followup);
        builder.addHeader("Authorization", App.token)
                .addParams("page", "" + pageNum)
                .addParams("size", "" + size);
        // status is skipped when StringUtil.isNULL reports it, but direction is skipped only when
        // it is null, so the two are filtered differently.
        if(!StringUtil.isNULL(status)){
            builder.addParams("status", status);
        }
        if(direction!=null){
            builder.addParams("direction", direction);
        }
        builder.build().execute(callback);
    }

    /**
     * 选择Date后获取数据
     * @param pageNum
     * @param size
     * @param targetDate
     * @param status
     * @param direction
     * @param callback
     */
    public static void getChooseFollowupList(int pageNum, int size, String targetDate, String status, String direction, APIResponseCallback<FollowupResult> callback) {
        // targetDate goes into the path after /assistant/; paging and filters work as in
        // getFollowupList.
        GetBuilder builder=OkHttpUtils.get().url(UrlContact.followup+"/assistant/"+targetDate);
        builder.addHeader("Authorization", App.token)
                .addParams("page", "" + pageNum)
                .addParams("size", "" + size);
        if(!StringUtil.isNULL(status)){
            builder.addParams("status", status);
        }
        if(direction!=null){
            builder.addParams("direction", direction);
        }
        builder.build().execute(callback);
    }

    //删除随访
    public static void deleteFollowup(long followupId, APIResponseCallback<FollowupResult> callback){
        // followupId is a long here, while create and update take int ids.
        OkHttpUtils.delete().url(UrlContact.followup + "/" + followupId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    //创建随访
    public static void createFollowup(int patientId,String remark,String remindAt,APIResponseCallback<String> callback){
        FollowupData data=new FollowupData(patientId, remark, remindAt);
        Gson gson=new Gson();
        String json=gson.toJson(data);
        // Logs the full JSON body at error level under the tag test.
        Log.e("test",json);
        OkHttpUtils
                .postString()
                .url(UrlContact.followup)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    // 更新随访状态
    public static void updataFollowup(int id, int status, String remark, String remindAt, APIResponseCallback<String> callback){
        // This posts to the same URL as createFollowup. The two differ only in body shape:
        // FollowupUpdateData also carries the id and status.
        FollowupUpdateData data=new FollowupUpdateData(id, status, remark, remindAt);

        Gson gson=new Gson();
        String json=gson.toJson(data);

        OkHttpUtils
                .postString()
                .url(UrlContact.followup)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    // 获取某个病人的随访列表
    public static void getPatientFollowupList(int patientId, APIResponseCallback<FollowupResult> callback){
        // Only the first page of at most 50 follow-ups is requested; later ones are not fetched.
        OkHttpUtils.get().url(UrlContact.followup+"/patient/"+patientId)
                .addParams("page", "0")
                .addParams("size", "50")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //推送随访提醒
    public static void sendRemind(List<Long> patientIdList, APIResponseCallback<String> callback){
        // Builds a form body that repeats the targetIds key for each patient, e.g. ids 3 and 7
        // give targetIds=3&targetIds=7. The & goes only between items, and an empty list posts an
        // empty body.
        MediaType mediaType=MediaType.parse("application/x-www-form-urlencoded");
        String targetIds="";
        for (int i=0;i<patientIdList.size();i++){
            targetIds+="targetIds="+patientIdList.get(i);
            if(i!=patientIdList.size()-1) targetIds+="&";
        }
        OkHttpUtils.postString().url(UrlContact.followup + "/notify")
                .mediaType(mediaType)
                .content(targetIds)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

}
