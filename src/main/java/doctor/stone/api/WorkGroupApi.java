/*
 * Static HTTP helpers for work groups. Each method builds one OkHttpUtils request on a path under
 * UrlContact.work_group (or under UrlContact.getHost() for chat members) and sets App.token as the
 * Authorization header. It then passes the caller's callback to execute, so results arrive only
 * through that callback and nothing is returned. No state is kept between calls. App.token is read
 * each time a request is built, so it must hold the current token before any method here runs.
 */
package doctor.stone.api;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.GroupMember;
import doctor.stone.bean.Patient;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WorkGroupApi {

    /**
     * 创建工作组
     *
     * @param keyWord
     * @param callback
     */
    public static void creatWorkGroup(String keyWord, APIResponseCallback<WorkGroup> callback) {
        // Gson quotes and escapes the name before it is spliced in, so a name like A"B becomes
        // {"name":"A\"B"}. A null name gives {"name":null}.
        String body = "{\"name\":" + new Gson().toJson(keyWord) + "}";
        // The body is posted as a JSON string, unlike the multipart body that changeWorkGroupName
        // sends.
        OkHttpUtils.postString()
                .url(UrlContact.work_group)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", App.token)
                .content(body)
                .build()
                .execute(callback);

    }

    /**
     * 修改工作组名称
     *
     * @param groupId
     * @param groupName
     */
    public static void changeWorkGroupName(int groupId, File avatar, String groupName, APIResponseCallback<String> callback) {
        // The new name is always sent as the multipart part "name". An image part is added only
        // when a file is given.
        RequestBody requestBody = null;
        if (avatar != null) {
            // The image subtype is the text after the last dot: head.png gives image/png. A name
            // with no dot gives an index of -1+1=0, so the whole file name becomes the subtype.
            String type = avatar.getName().substring(avatar.getName().lastIndexOf(".") + 1);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/" + type + "; charset=utf-8"), avatar);
            // The part header carries the original file name, and the file's bytes form the part
            // body.
            requestBody = new MultipartBody.Builder()
                    .setType(MediaType.parse("multipart/form-data"))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"name\""),
                            RequestBody.create(null, groupName))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\";filename=\"" + avatar.getName() + "\""),
                            fileBody)
                    .build();
        } else {
            // Without an avatar the request is still multipart, holding only the name part, so the
            // server sees the same form shape.
            requestBody = new MultipartBody.Builder()
                    .setType(MediaType.parse("multipart/form-data"))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"name\""),
                            RequestBody.create(null, groupName))
                    .build();
        }
        // The rename is a PUT to the group's own path, the same path getWorkGroupDetail reads with
        // GET.
        OkHttpUtils.put()
                .url(UrlContact.work_group + "/" + groupId)
                .requestBody(requestBody)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * 获取工作组信息
     *
     * @param groupId
     * @param callback
     */
    public static void getWorkGroupDetail(int groupId, APIResponseCallback<WorkGroup> callback) {
        // A GET on the group's path, with the response delivered as a single WorkGroup.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/" + groupId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * The same base path without an id lists every group, and the list callback parses the result.
     */
    public static void getWorkGroupList(APIResponseListCallback<WorkGroup> callback) {
        OkHttpUtils.get()
                .url(UrlContact.work_group)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }


    /**
     * 获取某一工作组下的病人列表
     *
     * @param groupId
     */
    public static void getWorkGroupPatientList(int groupId, APIResponseListCallback<Patient> callback, String userName) {
        // userName is added as a query parameter, so the builder encodes it.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/" + groupId + "/users/patient")
                .addParams("userName", userName)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * 获取某一工作组下的医生列表
     *
     * @param groupId
     * @param callback
     */
    public static void getWorkGroupDoctorList(int groupId, APIResponseListCallback<Doctor> callback,String userName) {
        // Same query building as the patient list.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/" + groupId + "/users/doctor")
                .addParams("userName", userName)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * A DELETE naming both the group and the user removes one member. Compare exitWorkGroup, whose
     * path has no user id.
     */
    public static void removeWorkGroupMember(int workGroupId, int userId, APIResponseCallback<String> callback) {
        OkHttpUtils.delete()
                .url(UrlContact.work_group + "/" + workGroupId + "/users/" + userId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * A DELETE on the bare group path, the same path that the detail GET and rename PUT use.
     */
    public static void deleteWorkGroup(int workGroupId, APIResponseCallback<String> callback) {
        OkHttpUtils.delete()
                .url(UrlContact.work_group + "/" + workGroupId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * 可被邀请加入工作组的医生
     *
     * @param id
     * @param callback
     */
    public static void getWorkGroupDoctorInv(int id, APIResponseListCallback<Doctor> callback,String userName) {
        // Doctors who can still be invited are fetched from the candidates path and filtered by
        // the userName query parameter.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/" + id + "/candidates/doctor")
                .addParams("userName", userName)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }


    /**
     * 可被邀请加入工作组的病人
     *
     * @param id
     * @param callback
     */
    public static void getWorkGroupPatientInv(int id, Map<String, String> params, APIResponseListCallback<Patient> callback) {
        // The filters here come from the map, and are added as query parameters by the builder
        // as in the doctor candidates call.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/" + id + "/candidates/patient")
                .params(params)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }


    /**
     * The id list is wrapped so the JSON body has the key ids: [3,5] is posted as {"ids":[3,5]}.
     * With the default Gson, a null list leaves the field out and posts {}.
     */
    public static void inviteMember(List<Integer> memberIdList, int workGroupId, String parterType, APIResponseCallback<String> callback) {
        InviteMember member = new InviteMember();
        member.setIds(memberIdList);
        Gson gson = new Gson();
        String json = gson.toJson(member);
        // parterType is appended unchanged as the last path segment, so it chooses which member
        // kind the ids are added as.
        OkHttpUtils.postString()
                .url(UrlContact.work_group + "/" + workGroupId + "/users/" + parterType)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * A plain holder whose field name sets the JSON key that inviteMember sends.
     */
    public static class InviteMember {

        /**
         * Serialized by Gson under the name ids. A null value is left out of the output.
         */
        List<Integer> ids;

        public List<Integer> getIds() {
            return ids;
        }

        public void setIds(List<Integer> ids) {
            this.ids = ids;
        }
    }


    /**
     * A DELETE on the group's users path with no user id. Only the Authorization header tells
     * requests from different callers apart.
     */
    public static void exitWorkGroup(int workGroupId, APIResponseCallback<String> callback) {
        OkHttpUtils.delete()
                .url(UrlContact.work_group + "/" + workGroupId + "/users")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }


    /**
     * 与医生群体聊天
     *
     * @param workGroupId
     * @param callback
     */
    public static void startDoctorGroupChat(int workGroupId, APIResponseCallback<String> callback) {
        // Asks for the id of the channel shared with the group's doctors. The answer arrives as a
        // String through the callback.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/" + workGroupId + "/channelid/with_doctors")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * 与病人和医生群体聊天
     *
     * @param workGroupId
     * @param callback
     */
    public static void startPatientGroupChat(int workGroupId, int patientId, APIResponseCallback<String> callback) {
        // The patient id is turned into text by string concatenation and sent as a query
        // parameter. The group id is part of the path.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/" + workGroupId + "/channelid/with_patient")
                .addParams("patientId", patientId + "")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * 拿到医工组通知的channelid
     *
     * @param workGroupId
     * @param callback
     */
    public static void startGroupMessageChat(int workGroupId, APIResponseCallback<String> callback) {
        // Returns, as a String, the channel id used for the group's notifications.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/" + workGroupId + "/channelid/notification")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    /**
     * 根据hxId获取组信息
     *
     * @param hxId
     * @param callback
     */
    public static void getWorkGroupDetailWithHXID(String hxId, APIResponseCallback<WorkGroup> callback) {
        // The hxId is appended under discuss/ without encoding, so it must already be safe to use
        // as a path segment.
        OkHttpUtils.get()
                .url(UrlContact.work_group + "/discuss/" + hxId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);

    }

    /**
     * 获取群聊成员
     *
     * @param channelId
     * @param callback
     */
    public static void getChatGroupMember(String channelId, APIResponseCallback<GroupMember> callback) {
        // This path starts from the host rather than the work group base. The members come back in
        // one GroupMember object for the channel.
        OkHttpUtils.get()
                .url(UrlContact.getHost() + "/discussion_groups/byChannel/" + channelId + "/groupedMembers")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

}
