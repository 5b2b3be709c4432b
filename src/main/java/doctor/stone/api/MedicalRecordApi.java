/*
 * Wraps patient record endpoints: create from caller-built JSON, list by patient, detail by id,
 * and picture upload and delete through UrlContact.resource. Each request carries App.token and
 * reports to its callback. Pictures are tied to a record by targetId with resourceType
 * PATIENT_RECORD.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.MedicalRecord;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class MedicalRecordApi {
    /**
     * json must already be serialized; it is posted as is.
     */
    public static void createMedicalRecord(String json, APIResponseCallback<MedicalRecord> callback){
        OkHttpUtils.postString().url(UrlContact.patientRecord)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    public static void getMedicalRecordList(String patientId, APIResponseListCallback<MedicalRecord> callback){
        // patientId is concatenated into the URL query rather than added with addParams.
        OkHttpUtils.get().url(UrlContact.patientRecord+"?patientId="+patientId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    public static void deletePic(int id, APIResponseCallback<String> callback){
        // Deletion goes through the resource endpoint, with the picture id as a query parameter of
        // a DELETE request.
        OkHttpUtils.delete().url(UrlContact.resource + "/delete?id=" + id)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    public static void getMedicalRecordDetail(int recordId, APIResponseCallback<MedicalRecord> callback){
        OkHttpUtils.get().url(UrlContact.patientRecord + "/" + recordId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    public static void addPicture(int targetId, List<String> pathList, APIResponseCallback<String> callback){
        // Files are keyed by file name, so two paths with the same name keep only the last file.
        // Each file is sent under the form field file.
        Map<String,File> params=new HashMap<>();
        for (String path:pathList){
            File file=new File(path);
            params.put(file.getName(),file);
        }
        OkHttpUtils.post().url(UrlContact.resource+"/append")
                .addParams("targetId", "" + targetId)
                .addParams("resourceType","PATIENT_RECORD")
                .files("file",params)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
