/*
 * Covers account and user calls: credential and token login, profile and patient lookups, push
 * channel registration, profile edits with an optional file upload, password and phone changes,
 * and colleague, tag and department lists. Each method builds one OkHttpUtils request and hands
 * the parsed response to the caller's callback. Every method except the two credential login
 * overloads and resetPass adds App.token as the Authorization header. Several methods share an
 * endpoint and differ only in callback type, so the same response is parsed into whichever bean
 * the caller asks for.
 */
package doctor.stone.api;

import com.velritix.api.ApiDialogCallback;
import com.velritix.api.ApiGsonCallback;
import com.velritix.bean.Bean;
import com.velritix.common.AppDevice;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import doctor.stone.App;
import doctor.stone.bean.ArticleBean;
import doctor.stone.bean.Departments;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.DoctorBean;
import doctor.stone.bean.LoginResult;
import doctor.stone.bean.Patient;
import doctor.stone.bean.ScreenData;
import doctor.stone.bean.UpdateDoctorInfo;
import doctor.stone.bean.User;
import doctor.stone.bean.UserInfo;
import doctor.stone.bean.UserResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {
    /**
     * Sends the credentials and flg as form fields, along with the app version from AppDevice and
     * a fixed loginPlatform of android. No Authorization header is added.
     */
    public static void login(String username, String password, String flg, APIResponseCallback<LoginResult> callback){
        OkHttpUtils
                .post()
                .url(UrlContact.login)
                .addParams("username", username)
                .addParams("password", password)
                .addParams("flg", flg)
                .addParams("appVersion", AppDevice.getVersionName())
                .addParams("loginPlatform","android")
                .build()
                .execute(callback);
    }

    /**
     * Sends the same request as the overload above; only the callback wrapper type differs.
     */
    public static void login(String username, String password, String flg, ApiGsonCallback<Bean<LoginResult>> callback){
        OkHttpUtils
                .post()
                .url(UrlContact.login)
                .addParams("username", username)
                .addParams("password", password)
                .addParams("flg", flg)
                .addParams("appVersion", AppDevice.getVersionName())
                .addParams("loginPlatform","android")
                .build()
                .execute(callback);
    }

    /**
     * Posts to the same login URL with no username or password and relies on the Authorization
     * header instead, so App.token must already hold a token.
     */
    public static void autoLogin(ApiGsonCallback<Bean<LoginResult>> callback){
        OkHttpUtils
                .post()
                .url(UrlContact.login)
                .addHeader("Authorization",App.token)
                .addParams("loginPlatform","android")
                .build()
                .execute(callback);
    }

    /**
     * Passes the caller's map straight through as query parameters, so paging and filtering are
     * whatever the map contains.
     */
    public static void getPatientList(Map<String, String> params,APIResponseListCallback<Patient> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"exclusive_patients")
                .params(params)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void getMyInfo(APIResponseCallback<User> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"me")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Sends the same GET .../users/me as getMyInfo, with a different callback wrapper.
     */
    public static void getUserInfo(ApiGsonCallback<Bean<User>> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"me")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }
    /**
     * Looks up users/detail by invitation code instead of id. The wildcard callback leaves the
     * parsed type to the caller.
     */
    public static void getUserInfoWithInvitation(String invitationCode,APIResponseCallback<?> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"detail")
                .addParams("invitationCode",invitationCode)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void searchUser(String keyword,APIResponseCallback<UserResult> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"search")
                .addParams("keyword",keyword)
                .addParams("page", "0")
                .addParams("size", "100")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * getDoctorInfoWithID, getUserInfoWithID, getPatientInfoWithID and getUserWithID all send the
     * identical GET .../users/detail?id={id}, e.g. id 42 gives .../users/detail?id=42. They differ
     * only in the bean the callback parses into.
     */
    public static void getDoctorInfoWithID(int id, APIResponseCallback<Doctor> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"detail")
                .addParams("id",id+"")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void getUserInfoWithID(int id, APIResponseCallback<UserInfo> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"detail")
                .addParams("id",id+"")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void getPatientInfoWithID(int id, APIResponseCallback<Patient> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"detail")
                .addParams("id",id+"")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void getUserWithID(int id, APIResponseCallback<User> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"detail")
                .addParams("id",id+"")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void upDataPushId(String channelId, APIResponseCallback<String> callback){
        // The channel id travels in the URL path, e.g. .../users/channel_id/abc. The multipart
        // body holds a single empty form part named name, which gives the PUT the request body
        // that OkHttp requires for that method.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + "name" + "\""),
                        RequestBody.create(null, ""))
                .build();

        OkHttpUtils
                .put()
                .url(UrlContact.user+"channel_id/"+channelId)
                .requestBody(body)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Binds a patient with a GET whose path ends in bind/{patientId}.
     */
    public static void bindPatient(int patientId,APIResponseCallback<String> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"bind/"+patientId)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * The String id becomes a path segment, giving .../users/{id}/base.
     */
    public static void getBaseInfo(String id, APIResponseCallback<Doctor> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+id+"/base")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Starts a reset for the phone number with a GET to users/reset/v2 and no Authorization
     * header. The result is reported through ApiDialogCallback.
     */
    public static void resetPass(String phone,ApiDialogCallback<Bean<String>> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"reset/v2")
                .addParams("phone",phone)
                .build()
                .execute(callback);
    }

    public static void changeAnnouncement(String note, APIResponseCallback<String> callback){
        // Builds {"reservationAnnouncement": note} and PUTs it as JSON to users/basicInfo.
        JSONObject body = new JSONObject();
        // JSONObject.put declares JSONException, so it is caught and printed, and the request is
        // sent with whatever the object holds. With a null note, org.json drops the key and the
        // body becomes {}.
        try {
            body.put("reservationAnnouncement", note);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());

        OkHttpUtils
                .put()
                .url(UrlContact.user+"basicInfo")
                .requestBody(requestBody)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Asks for up to 100 articles with size=100 and no page parameter.
     */
    public static void myArticle(APIResponseCallback<ArticleBean> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.user+"myArticles")
                .addHeader("Authorization",App.token)
                .addParams("size","100")
                .build()
                .execute(callback);
    }

    public static void editUserInfo(String nickname, String gender, File file, String jobTitle, String introduction, APIResponseCallback<String> callback){
        // Posts the profile fields as a form to {host}/doctors/update.
        PostFormBuilder builder=OkHttpUtils
                .post()
                .url(UrlContact.getHost()+"/doctors/update");
        builder.addHeader("Authorization",App.token)
                .addParams("nickname",nickname)
                .addParams("gender",gender)
                .addParams("jobTitle",jobTitle)
                .addParams("introduction",introduction);
        // A null file sends the form without an upload part. Otherwise the file goes under field
        // name file, using its own file name.
        if(file!=null){
            builder.addFile("file",file.getName(),file);
        }
        builder.build().execute(callback);
    }

    public static void editDoctorInfo(File file,int userId,String mobile,UpdateDoctorInfo info,Doctor doctor,APIResponseCallback<String> callback){
        PostFormBuilder builder=OkHttpUtils
                .post()
                .url(UrlContact.updateDoctorInfo);
        // Mixes two sources. Nickname, hospitalId, departmentId and jobTitle come from info, while
        // gender, marriage, level and introduction come from doctor, so both must be non-null.
        // Numeric ids are sent as decimal strings.
        builder.addHeader("Authorization",App.token)
                .addParams("nickname",info.getNickname())
                .addParams("gender",doctor.getGender())
                .addParams("marriage",doctor.getMarriage())
                .addParams("hospitalId",info.getHospitalId()+"")
                .addParams("departmentId",info.getDepartmentId()+"")
                .addParams("jobTitle",info.getJobTitle())
                .addParams("level",doctor.getLevel())
                .addParams("introduction",doctor.getIntroduction())
                .addParams("userId",userId+"")
                .addParams("mobile",mobile);

        if(file!=null){
            builder.addFile("file",file.getName(),file);
        }
        builder.build().execute(callback);
    }

    /**
     * Posts startDate and endDate as form fields to {host}/doctors/online, exactly as the caller
     * formatted them.
     */
    public static void onlineTime(String startDate,String endDate, APIResponseCallback<String> callback){
        OkHttpUtils
                .post()
                .url(UrlContact.getHost()+"/doctors/online")
                .addHeader("Authorization",App.token)
                .addParams("startDate",startDate)
                .addParams("endDate",endDate)
                .build()
                .execute(callback);
    }

    /**
     * Asks {host}/send_change_code/v2 with a GET, passing the phone as a query parameter.
     */
    public static void sendCode(String phone, APIResponseCallback<String> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.getHost()+"/send_change_code/v2")
                .addHeader("Authorization",App.token)
                .addParams("phone",phone)
                .build()
                .execute(callback);
    }

    /**
     * The token argument is sent as a form field, separately from App.token in the header. It
     * travels together with the code and the new password.
     */
    public static void changePass(String token,String code,String password, APIResponseCallback<String> callback){
        OkHttpUtils
                .post()
                .url(UrlContact.getHost()+"/change_password")
                .addHeader("Authorization",App.token)
                .addParams("password",password)
                .addParams("token",token)
                .addParams("code",code)
                .build()
                .execute(callback);
    }

    public static void getHospitalDoctors(APIResponseCallback<DoctorBean> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.getHost()+"/doctors/colleague")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Uses GET, so the password and user id are sent as query parameters in the URL.
     */
    public static void checkPassWord(int userId,String password,APIResponseCallback<String> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.checkPassword)
                .addHeader("Authorization",App.token)
                .addParams("password",password)
                .addParams("id",userId+"")
                .build()
                .execute(callback);
    }

    /**
     * Sends the new number to users/reset/v2/mobile as the phone query parameter.
     */
    public static void updatePhoneSendCode(String mobile,APIResponseCallback<String> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.updatePhoneNumber)
                .addHeader("Authorization",App.token)
                .addParams("phone",mobile)
                .build()
                .execute(callback);
    }

    /**
     * Posts the number together with the code, token and user id to users/reset/mobile, a
     * different path from the one updatePhoneSendCode calls.
     */
    public static void resetPhoneNumber(String mobile,String code,int userId,String token,APIResponseCallback<String> callback){
        OkHttpUtils
                .post()
                .url(UrlContact.updatePhone)
                .addHeader("Authorization",App.token)
                .addParams("phone",mobile)
                .addParams("token",token)
                .addParams("code",code)
                .addParams("id",userId+"")
                .build()
                .execute(callback);
    }

    /**
     * Loads the filter tags from the v2 searchTags URL as a list of ScreenData.
     */
    public static void getSearchTags(APIResponseListCallback<ScreenData> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.searchTags)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }


    /**
     * 获取科室列表
     * @param doctorId
     * @param callback
     */
    public static void getDepartments(int doctorId, APIResponseListCallback<Departments> callback){
        // Puts the doctor id in the path, e.g. 9 gives {host}/doctors/9/departments.
        OkHttpUtils
                .get()
                .url(UrlContact.getHost()+"/doctors/"+doctorId+"/departments")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }
}
