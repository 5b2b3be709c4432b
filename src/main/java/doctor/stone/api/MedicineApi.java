/*
 * Reads medicine data: a list whose query parameters come unchanged from the caller's map, and one
 * medicine's detail by id in the path. Both requests carry App.token as Authorization and deliver
 * results to the callback.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.Medicine;
import doctor.stone.bean.MedicineResult;
import doctor.stone.callback.APIResponseCallback;

import java.util.Map;

public class MedicineApi {
    public static void getMedicineList(Map<String,String> params, APIResponseCallback<MedicineResult> callback){
        OkHttpUtils.get().url(UrlContact.medicine)
                .params(params)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    public static void getMedicineDetail(int id, APIResponseCallback<Medicine> callback){
        OkHttpUtils.get().url(UrlContact.medicine+"/"+id)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
