/*
 * Manages treatment advice at two levels. Templates live under UrlContact.treatment_advice and can
 * be listed, created, updated, deleted, reordered and shared. Advice tied to one patient lives
 * under UrlContact.treatmentAdvice. Objects are serialized with Gson and posted with a UTF-8 JSON
 * content type, and every call adds App.token as the Authorization header. The two base constants
 * have similar names, so choosing the wrong one reaches the other resource.
 */
package doctor.stone.api;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import doctor.stone.App;
import doctor.stone.bean.Advice;
import doctor.stone.bean.AdviceBase;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import java.util.List;

import okhttp3.MediaType;

public class TreatmentAdviceApi {

    /**
     * Lists templates with direction=asc as a query parameter.
     */
    public static void getAdviceList(APIResponseListCallback<Advice> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.treatment_advice)
                .addHeader("Authorization",App.token)
                .addParams("direction","asc")
                .build()
                .execute(callback);
    }

    public static void createAdvice(AdviceBase advice,APIResponseCallback<Advice> callback){
        String json=new Gson().toJson(advice);
        OkHttpUtils
                .postString()
                .url(UrlContact.treatment_advice)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Posts the full Advice to the same URL and with the same method as createAdvice. Only the
     * serialized body differs, so anything that marks this as an update travels inside the JSON.
     */
    public static void upDateAdvice(Advice advice,APIResponseCallback<Advice> callback){
        String json=new Gson().toJson(advice);
        OkHttpUtils
                .postString()
                .url(UrlContact.treatment_advice)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Posts the advice body to .../treatmentAdvices/sendTo/{patientId}, e.g. patient 15 gives
     * .../sendTo/15.
     */
    public static void sendAdvice(int patientId,AdviceBase base,APIResponseCallback<Advice> callback){
        String json=new Gson().toJson(base);
        OkHttpUtils
                .postString()
                .url(UrlContact.treatmentAdvice+"/sendTo/"+patientId)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Reads one patient-level advice by id in the path, with patientId sent as a query parameter.
     */
    public static void getPatientAdviceDetail(int id,int patientId,APIResponseCallback<Advice> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.treatmentAdvice+"/"+id)
                .addParams("patientId",patientId+"")
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * Reads a template, not patient advice, because it uses the treatment_advice base.
     */
    public static void getAdviceDetail(int id,APIResponseCallback<Advice> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.treatment_advice+"/"+id)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void deleteAdvice(int id,APIResponseCallback<String> callback){
        OkHttpUtils
                .delete()
                .url(UrlContact.treatment_advice+"/"+id)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    /**
     * The query string is built into the URL by hand rather than with addParams, e.g. patientId 15
     * gives .../treatmentAdvices?patientId=15.
     */
    public static void getPatientAdviceList(int patientId,APIResponseListCallback<Advice> callback){
        OkHttpUtils
                .get()
                .url(UrlContact.treatmentAdvice+"?patientId="+patientId)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void changeSortIndex(int id,int prevId,int nextId,APIResponseCallback<String> callback){
        // The host plus "/treatmentAdviceTemplates" equals treatment_advice, so this targets
        // .../treatmentAdviceTemplates/{id}/change_sort_index.
        PostFormBuilder builder=OkHttpUtils
                .post()
                .url(UrlContact.getHost()+"/treatmentAdviceTemplates/"+id+"/change_sort_index");
        builder.addHeader("Authorization",App.token);

        // A value of -1 means there is no neighbour on that side, and the matching parameter is
        // omitted. For example, prevId -1 with nextId 9 sends only nextId=9.
        if(prevId!=-1){
            builder.addParams("prevId",prevId+"");
        }
        if(nextId!=-1){
            builder.addParams("nextId",nextId+"");
        }
        builder.build().execute(callback);
    }

    public static void share(int id, List<Integer> userIds, APIResponseCallback<String> callback){
        MediaType contentType =MediaType.parse("application/x-www-form-urlencoded");
        String content="";
        // Repeats the targetUserIds key once per user and joins the pairs with &. For example, [3,
        // 8] gives targetUserIds=3&targetUserIds=8, and an empty list posts an empty body.
        for(int i=0;i<userIds.size();i++){
            content=content+"targetUserIds="+userIds.get(i);
            if(i!=userIds.size()-1){
                content=content+"&";
            }
        }
        OkHttpUtils
                .postString()
                .url(UrlContact.treatment_advice+"/"+id+"/share")
                .mediaType(contentType)
                .content(content)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);

    }
}
