/*
 * Holds the server base address and the endpoint URLs built from it, plus helpers that derive user
 * ids and page links. host and emPrefix are read from App.getBuildConfig() when the class
 * initializes, so that config must be ready before any API class first touches a constant here.
 * Each final URL is concatenated once at that point and never recomputed.
 */
package doctor.stone.api;

import doctor.stone.App;

public class UrlContact {
    /**
     * Must stay above the constants that concatenate it, since static fields initialize in textual
     * order.
     */
    private static String host= App.getBuildConfig().getApiBase();
    public static final String patient_ip = "http://doctor-portal.example/doctor";

    /**
     * Prefix that both getEMUserId overloads place in front of the id.
     */
    private static String emPrefix= App.getBuildConfig().getEmPrefix();

    public static String getHost(){
        return host;
    }
    public final static String login=host+"/authenticate";//登陆
    public final static String work_group=host+"/working_groups";//获取工作小组以及患者信息
    /**
     * Ends with a slash. UserApi appends segments such as me, detail or bind/{id} directly.
     */
    public final static String user=host+"/users/";//获取用户信息
    public final static String friend=host+"/friends";//好友
    /**
     * Ends with a slash, so callers append a type or id without adding one.
     */
    public final static String select=host+"/optionSettings/";//下拉选择
    public final static String daily=host+"/dailySchedule";//日常
    public final static String setting=host+"/users/profile";//设置
    public final static String nodisturb_period=host+"/users/nodisturb_period";//免打扰时段
    public final static String reservation_schedule = host + "/reservation_schedule/";//排班表
    public final static String reservation = host + "/reservations/";//预约
    public final static String followup = host + "/followup";//随访
    public final static String treatment_advice =host+"/treatmentAdviceTemplates";//常用诊疗建议
    public final static String treatmentAdvice=host+"/treatmentAdvices";//诊疗建议
    public final static String information=host+"/information";//资讯
    public final static String question=host+"/questionnaires";//问卷（问题列表）
    public final static String patient_question =host+"/patient_questionnaires";
    public final static String patient =host+"/patients";
    public final static String patientRecord =host+"/patientRecords";
    public final static String quick =host+"/quick_inquiries";
    public final static String assistant=host+"/assistants";
    public final static String medicine=host+"/medicines";
    public final static String checkPassword=host+"/users/reset/check/password";
    //    更换手机号
    public final static String updatePhoneNumber=host+"/users/reset/v2/mobile";
    //更换手机号
    public final static String updatePhone=host+"/users/reset/mobile";
    //修改医生信息(姓名/医院/科室/手机号)
    public final static String updateDoctorInfo=host+"/doctors/update/doctor";
    //筛选 条件
    public final static String searchTags=host+"/doctors/searchTags/v2";
    public final static String onlineTime=host+"/users/doctor/onlineTime";
    public final static String resource=host+"/resource";
    public final static String point=host+"/integralRecordDoctor";//医生积分列表
    public final static String pointGoods=host+"/integralProjectDoctor";//积分商品列表

    /**
     * Plain concatenation, e.g. prefix p with id 12 gives p12.
     */
    public static String getEMUserId(int id){
        return emPrefix+id;
    }
    /**
     * A null String id is concatenated as the text "null".
     */
    public static String getEMUserId(String id){
        return emPrefix+id;
    }

    /**
     * Nested under the point URL, giving {host}/integralRecordDoctor/integralManageDoctor.
     */
    public static String getPointRuleUrl(){
        return point+"/integralManageDoctor";
    }

    /**
     * The patient id goes into the query as given, e.g. "15" gives
     * {host}/medicalRecord/home?patientId=15.
     */
    public static String getPatientRecordUrl(String patientId){
        return host+"/medicalRecord/home?patientId="+patientId;
    }
}
