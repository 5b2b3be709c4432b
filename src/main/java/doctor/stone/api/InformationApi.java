/*
 * Fetches the information list from UrlContact.information with App.token as Authorization,
 * passing the caller's map unchanged as the query parameters.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.InformationList;
import doctor.stone.callback.APIResponseCallback;

import java.util.Map;

/**
 * 资讯
 */
public class InformationApi {
    //获取列表
    public static void getInformationList(Map<String,String> params, APIResponseCallback<InformationList> callback){
        OkHttpUtils.get().url(UrlContact.information)
                .params(params)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
