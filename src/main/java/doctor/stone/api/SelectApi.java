/*
 * Reads and edits option settings served under UrlContact.select, which ends in a slash so a type
 * or id is appended directly. The two getSelect overloads hit the same URL and differ only in the
 * callback wrapper they parse into. Unlike the delete and save calls, neither getSelect overload
 * adds the Authorization header. The string constants are the type segments callers pass to
 * getSelect or store as a setting's type.
 */
package doctor.stone.api;

import android.text.TextUtils;

import com.velritix.api.ApiGsonCallback;
import com.velritix.bean.Bean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.OptionSetting;
import doctor.stone.bean.OptionSettingNoId;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import java.util.List;

import okhttp3.MediaType;

public class SelectApi {
    public static final String SURGERY="surgery";
    public static final String INTERNAL="internal";//内科
    public static final String TREATMENT_FOLLOWUP="treatment_followup";
    public static final String PATIENT_FOLLOWUP="patient_followup";
    public static final String MEDICINE="medicine_advice";//药品

    public static final String QUICK_REPLY_TO_DOCTOR="quick_reply_to_doctor ";//医助对医生 快捷问诊快捷回复
    public static final String QUICK_REPLY_TO_PATIENT="quick_reply_to_patient ";//医助对患者
    public static final String DIET="diet ";

    /**
     * No separator is added, e.g. type "medicine_advice" gives .../optionSettings/medicine_advice.
     */
    public static void getSelect(String type,APIResponseListCallback<OptionSetting> callback){
        OkHttpUtils.get()
                .url(UrlContact.select+type)
                .build()
                .execute(callback);
    }

    public static void getSelect(String type,ApiGsonCallback<Bean<List<OptionSetting>>> callback){
        OkHttpUtils.get()
                .url(UrlContact.select+type)
                .build()
                .execute(callback);
    }


    /**
     * 删除快捷回复
     * @param id
     * @param callback
     */
    public static void delQuickReply(int id,APIResponseListCallback<String> callback){
        // Deletes by numeric id on the same prefix, e.g. id 7 gives .../optionSettings/7.
        OkHttpUtils
                .delete()
                .url(UrlContact.select+id)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

    public static void addAndUpdateQuickReply(int id,String key,String label,String type,String value,APIResponseCallback<OptionSetting> callback){
        // The JSON body is chosen by key.
        String json="";
        // A non-empty key sends id, key, label, type and value. A null or empty key sends only
        // label, type and value, so no id appears in the body. Both cases POST to the same bare
        // select URL, and only the body differs.
        if(!TextUtils.isEmpty(key)){
            OptionSetting optionSetting=new OptionSetting();
            optionSetting.setId(id);
            optionSetting.setKey(key);
            optionSetting.setLabel(label);
            optionSetting.setType(type);
            optionSetting.setValue(value);
            json=new Gson().toJson(optionSetting);
        }else{
            OptionSettingNoId optionSetting=new OptionSettingNoId();
            optionSetting.setLabel(label);
            optionSetting.setType(type);
            optionSetting.setValue(value);
            json=new Gson().toJson(optionSetting);
        }

        OkHttpUtils
                .postString()
                .url(UrlContact.select)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .addHeader("Authorization",App.token)
                .build()
                .execute(callback);
    }

}
