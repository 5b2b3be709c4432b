/*
 * Wraps the points endpoints: earning points for an action, the paged earning and exchange
 * records, exchanging points for a goods item, and the goods list. Unlike the other API classes
 * here, results go through ApiGsonCallback or ApiDialogCallback, with payloads wrapped in Bean
 * and, for records, in PageBean. Earning and exchanging are POST form requests; the record lists
 * are GET requests with page and size.
 */
package doctor.stone.api;

import com.velritix.api.ApiDialogCallback;
import com.velritix.api.ApiGsonCallback;
import com.velritix.bean.Bean;
import com.velritix.bean.PageBean;
import com.velritix.common.FLog;
import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.Goods;
import doctor.stone.bean.PointExchange;
import doctor.stone.bean.PointGet;
import doctor.stone.constant.PointType;

import java.util.List;

/**
 * 积分 api
 */

public class PointApi {
    /**
     * The PointType supplies the code sent as type, and its name is only logged. projectId is sent
     * as text.
     */
    public static void pointGet(PointType pointType, int projectId, ApiGsonCallback<Bean<Void>> callback){
        FLog.d("api积分获取名称："+pointType.getName());
        OkHttpUtils.post().url(UrlContact.point + "/integralGain")
                .addHeader("Authorization", App.token)
                .addParams("type",pointType.getCode())
                .addParams("projectId", String.valueOf(projectId))
                .build()
                .execute(callback);
    }

    /**
     * page and size are passed through as text; the result is a Bean holding a PageBean of
     * PointGet records.
     */
    public static void pointGetRecordList(int page,int size, ApiGsonCallback<Bean<PageBean<PointGet>>> callback){
        OkHttpUtils.get().url(UrlContact.point + "/doctorIntegralGainRecord")
                .addHeader("Authorization", App.token)
                .addParams("page",String.valueOf(page))
                .addParams("size",String.valueOf(size))
                .build()
                .execute(callback);
    }

    /**
     * Exchange posts to UrlContact.pointGoods, not UrlContact.point, with the item's name and id.
     */
    public static void pointExchange(String projectName, int projectId, ApiGsonCallback<Bean<Void>> callback){
        OkHttpUtils.post().url(UrlContact.pointGoods + "/integralConvertDoctor")
                .addHeader("Authorization", App.token)
                .addParams("projectName",projectName)
                .addParams("projectId", String.valueOf(projectId))
                .build()
                .execute(callback);
    }

    /**
     * Same paging as pointGetRecordList, returning PointExchange records.
     */
    public static void pointExchangeRecordList(int page,int size, ApiGsonCallback<Bean<PageBean<PointExchange>>> callback){
        OkHttpUtils.get().url(UrlContact.point + "/doctorrIntegralConvertRecord")
                .addHeader("Authorization", App.token)
                .addParams("page",String.valueOf(page))
                .addParams("size",String.valueOf(size))
                .build()
                .execute(callback);
    }

    /**
     * The only method here that reports through ApiDialogCallback; the goods come back as a plain
     * list with no paging.
     */
    public static void goodsList(ApiDialogCallback<Bean<List<Goods>>> callback){
        OkHttpUtils.get().url(UrlContact.pointGoods + "/obtainPointsItemsDoctor")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
