/*
 * Wraps the friend endpoints at UrlContact.friend: friend list, pending applications, and apply,
 * accept and reject by doctor id. All five are GET requests with App.token as Authorization,
 * including the actions that change friend state.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.FriendApplyResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

/**
 * 好友 api
 */

public class FriendsApi {
    //获取好友列表
    public static void getFriendList(APIResponseListCallback<Doctor> callback){
        OkHttpUtils.get().url(UrlContact.friend)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //获取申请添加的好友列表
    public static void getApplyFriendList(APIResponseCallback<FriendApplyResult> callback){
        // Only the first page of up to 50 applications is fetched.
        OkHttpUtils.get().url(UrlContact.friend+"/applying")
                .addParams("page","0")
                .addParams("size","50")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    // 申请加为好友
    public static void applyFriend(int doctorId, APIResponseCallback<String> callback){
        // The apply path puts the id after /apply/, while accept and reject put it before the
        // action, e.g. friend/5/accept or friend/5/reject.
        OkHttpUtils.get().url(UrlContact.friend + "/apply/" + doctorId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    // 同意加为好友
    public static void acceptFriend(int doctorId, APIResponseCallback<String> callback){
        OkHttpUtils.get().url(UrlContact.friend + "/" + doctorId + "/accept")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    // 拒绝加为好友
    public static void refuseFriend(int doctorId, APIResponseCallback<String> callback){
        OkHttpUtils.get().url(UrlContact.friend + "/" + doctorId + "/reject")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
