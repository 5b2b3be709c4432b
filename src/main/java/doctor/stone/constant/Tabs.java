/*
 * Builds the tab lists used by the tab layouts: main navigation, chat categories, the user page
 * and points. Each tab is a TabEntity with a title and two icon resources. The main and user lists
 * depend on the role string, so tab positions shift between roles. PAGE_SIZE is a shared constant
 * for paging.
 */
package doctor.stone.constant;

import com.velritix.bean.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;

import doctor.stone.R;

import java.util.ArrayList;
import java.util.List;

public class Tabs {

    public static final int PAGE_SIZE = 10;

    /**
     * Role "ASSISTANT" gets three tabs, any other role four. "我的" sits at index 2 for an assistant
     * and index 3 otherwise. A null role is treated as non-assistant, because equals is called on
     * the literal.
     */
    public static ArrayList<CustomTabEntity> getMainList(String role) {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("交流", R.mipmap.tab_chat_s, R.mipmap.tab_chat_n));
        mTabEntities.add(new TabEntity("工作组", R.mipmap.tab_work_s, R.mipmap.tab_work_n));
        if (!"ASSISTANT".equals(role)) {
            mTabEntities.add(new TabEntity("我的患者", R.mipmap.tab_patient_s, R.mipmap.tab_patient_n));
        }
        mTabEntities.add(new TabEntity("我的", R.mipmap.tab_user_s, R.mipmap.tab_user_n));
        return mTabEntities;
    }

    /**
     * Fixed list of four chat categories; each passes the same icon in both icon slots.
     */
    public static ArrayList<CustomTabEntity> getChatTabList() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("快速问诊", R.mipmap.icon_chat_quick_doctor, R.mipmap.icon_chat_quick_doctor));
        mTabEntities.add(new TabEntity("产品信息", R.mipmap.icon_chat_goods, R.mipmap.icon_chat_goods));
        mTabEntities.add(new TabEntity("预约信息", R.mipmap.icon_chat_appointment, R.mipmap.icon_chat_appointment));
        mTabEntities.add(new TabEntity("随访提示", R.mipmap.icon_chat_notice, R.mipmap.icon_chat_notice));
        return mTabEntities;
    }

    /**
     * Three of the six entries are skipped for "ASSISTANT": 门诊排班, 预约历史 and 我的文章. That leaves 咨询建议,
     * 医生日程 and 医生好友, so an index such as 1 names a different entry for each role.
     */
    public static List<CustomTabEntity> getUserList(String role) {
        List<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("咨询建议", R.mipmap.icon_doctor_activity, R.mipmap.icon_doctor_activity));
        if (!"ASSISTANT".equals(role)) {
            mTabEntities.add(new TabEntity("门诊排班", R.mipmap.icon_doctor_appointment, R.mipmap.icon_doctor_appointment));
        }
        mTabEntities.add(new TabEntity("医生日程", R.mipmap.icon_doctor_visit, R.mipmap.icon_doctor_visit));
        if (!"ASSISTANT".equals(role)) {
            mTabEntities.add(new TabEntity("预约历史", R.mipmap.icon_doctor_health, R.mipmap.icon_doctor_health));
        }
        mTabEntities.add(new TabEntity("医生好友", R.mipmap.icon_doctor_order, R.mipmap.icon_doctor_order));
        if (!"ASSISTANT".equals(role)) {
            mTabEntities.add(new TabEntity("我的文章", R.mipmap.icon_doctor_article, R.mipmap.icon_doctor_article));
        }
        return mTabEntities;
    }

    /**
     * Two point tabs, for points earned and points spent, both using the same user icon in both
     * slots.
     */
    public static ArrayList<CustomTabEntity> getPointList() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("积分获取", R.mipmap.tab_user_s, R.mipmap.tab_user_s));
        mTabEntities.add(new TabEntity("积分消耗", R.mipmap.tab_user_s, R.mipmap.tab_user_s));
        return mTabEntities;
    }


}
