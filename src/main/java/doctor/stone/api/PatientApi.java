/*
 * Fetches one patient's reservations with App.token as Authorization. Only the first page of at
 * most 99 entries is requested, returned as an OrderResult.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.OrderResult;
import doctor.stone.callback.APIResponseCallback;

/**
 *  病人相关接口
 */
public class PatientApi {


    // 获取某个病人的预约列表
    public static void getPatientOrderList(int patientId, APIResponseCallback<OrderResult> callback){
        OkHttpUtils.get().url(UrlContact.patient + "/" + patientId + "/reservations")
                .addParams("page","0")
                .addParams("size","99")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
