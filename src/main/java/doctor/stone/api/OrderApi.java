/*
 * Wraps reservation endpoints: the coming week's reservations, history lists (optionally for one
 * day), status toggles, and reading and writing weekly schedules for the current doctor or a given
 * doctor. Each request carries App.token as Authorization. Paths are joined by string
 * concatenation, and segments such as history and latest_week are appended to
 * UrlContact.reservation_schedule with no slash added. Schedule updates encode each Schedule as a
 * URL query parameter instead of a request body.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.Order;
import doctor.stone.bean.OrderResult;
import doctor.stone.bean.Schedule;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import java.util.Map;

/**
 * 订单 api
 */

public class OrderApi {
    // 获取一周的预约
    public static void getOneWeekOrderList(Map<String,String> params, APIResponseListCallback<Order> callback){

        OkHttpUtils.get().url(UrlContact.reservation_schedule+"latest_week")
                .params(params)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    // 获取预约历史记录
    public static void getHistoryOrderList(Map<String,String> params, APIResponseCallback<OrderResult> callback){

        // params must hold a status key, or get returns null and equals throws a
        // NullPointerException. In the USED case, USED, UNUSED and CANCELLED are all asked for by
        // repeating status in the URL, and only before, page and size are taken from the map; any
        // other status passes the whole map through.
        if(params.get("status").equals("USED")){
            OkHttpUtils.get().url(UrlContact.reservation_schedule+"history?status=USED&status=UNUSED&status=CANCELLED&before="+params.get("before"))
                    .addHeader("Authorization", App.token)
                    .addParams("page",params.get("page"))
                    .addParams("size",params.get("size"))
                    .build()
                    .execute(callback);
        }else {
            OkHttpUtils.get().url(UrlContact.reservation_schedule+"history")
                    .params(params)
                    .addHeader("Authorization", App.token)
                    .build()
                    .execute(callback);
        }
    }
    /**
     * 选择具体的某一天后获取数据
     * @param params
     * @param targetTime
     * @param callback
     */
    public static void getHistoryOrderChooseList(Map<String,String> params,String targetTime, APIResponseCallback<OrderResult> callback){
        // Same status split as getHistoryOrderList, with targetTime inserted as a path segment
        // after history/.
        if(params.get("status").equals("USED")){
            OkHttpUtils.get().url(UrlContact.reservation_schedule+"history/"+targetTime+"?status=USED&status=UNUSED&status=CANCELLED&before="+params.get("before"))
                    .addHeader("Authorization", App.token)
                    .addParams("page",params.get("page"))
                    .addParams("size",params.get("size"))
                    .build()
                    .execute(callback);
        }else {
            OkHttpUtils.get().url(UrlContact.reservation_schedule+"history/"+targetTime)
                    .params(params)
                    .addHeader("Authorization", App.token)
                    .build()
                    .execute(callback);
        }
    }
    // 获取全部预约
    public static void getOrderList(Map<String,String> params, APIResponseCallback<OrderResult> callback){
        // Unlike getHistoryOrderList, there is no special status case; the map goes through
        // unchanged.
        OkHttpUtils.get().url(UrlContact.reservation_schedule+"history")
                .params(params)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    /**
     * 某一天
     * @param params
     * @param targetTime
     * @param callback
     */
    public static void getOrderList(Map<String,String> params,String targetTime, APIResponseCallback<OrderResult> callback){
        // Overload for one day: targetTime becomes a path segment after history/, with the map as
        // its query.
        OkHttpUtils.get().url(UrlContact.reservation_schedule+"history/"+targetTime)
                .params(params)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //变更预约状态
    public static void changeReservationStatus(int reservationId, String status, APIResponseCallback<String> callback){
        // The target status goes in the to parameter of a GET; reservationId is appended directly
        // after UrlContact.reservation.
        OkHttpUtils.get().url(UrlContact.reservation + reservationId + "/toggleStatus")
                .addParams("to",status)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    public static void changeReservationChooseStatus(int reservationId, String targetTime, String status, APIResponseCallback<String> callback){
        // Day-specific variant: targetTime is appended after /toggleStatus/.
        OkHttpUtils.get().url(UrlContact.reservation + reservationId + "/toggleStatus/"+targetTime)
                .addParams("to",status)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    // 获取排班数据
    public static void getScheduleList(APIResponseListCallback<Schedule> callback){
        OkHttpUtils.get().url(UrlContact.reservation_schedule)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    // 获取某个医生排班数据
    public static void getDoctorScheduleList(String doctorId,APIResponseListCallback<Schedule> callback){
        // Built from UrlContact.getHost rather than reservation_schedule, with doctorId in the
        // path.
        OkHttpUtils.get().url(UrlContact.getHost() + "/doctors/" + doctorId + "/reservationSchedules")
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    // 修改排班数据
    public static void updateScheduleList(Map<Integer,Schedule> scheduleMap, APIResponseCallback<String> callback){
        // Each schedule becomes schedule=weekday,period,count,status followed by &, e.g. weekday
        // 1, period P, count 10, status S gives schedule=1,P,10,S&. Map iteration order decides
        // parameter order, and the map keys themselves are not sent.
        String schedOnes="";
        for (Integer id:scheduleMap.keySet()){
            Schedule schd=scheduleMap.get(id);
            schedOnes+="schedule="+schd.getWeekday()+","+schd.getPeriod()+","+schd.getCount()+","+schd.getStatus()+"&";
        }
        // Drops the trailing &. An empty map has no &, and the update is sent with no schedule.
        schedOnes=schedOnes.substring(0,Math.max(0,schedOnes.lastIndexOf("&")));
        // The schedules travel in the URL query of a POST that has no form fields.
        OkHttpUtils.post().url(UrlContact.reservation_schedule + "update?" + schedOnes)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    // 修改某个医生的排班数据
    public static void updateDoctorScheduleList(String doctorId, Map<Integer,Schedule> scheduleMap, APIResponseCallback<String> callback){
        // Same encoding as updateScheduleList, sent to the given doctor's schedule path.
        String schedOnes="";
        for (Integer id:scheduleMap.keySet()){
            Schedule schd=scheduleMap.get(id);
            schedOnes+="schedule="+schd.getWeekday()+","+schd.getPeriod()+","+schd.getCount()+","+schd.getStatus()+"&";
        }
        // For schedule=1,P,10,S& (18 characters), lastIndexOf gives 17 and substring(0,17) keeps
        // everything but the trailing &.
        schedOnes=schedOnes.substring(0,Math.max(0,schedOnes.lastIndexOf("&")));
        OkHttpUtils.post().url(UrlContact.getHost() + "/doctors/" + doctorId + "/reservationSchedules?" + schedOnes)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
