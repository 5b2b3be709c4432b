/*
 * Names the broadcast actions used to refresh the conversation list, tips and advisory advice, and
 * to announce new orders, quick consultations and support requests, plus a fixed account-conflict
 * value.
 */
package doctor.stone.constant;

/**
 * 广播的Action集合
 */
public class ActionConstant {

    public static String REFRESH_CONVERSATION_LIST = "ACTION_REFRESH_CONVERSATION_LIST";
    public static String REFRESH_QUICK_UNDERWAY = "REFRESH_TIP";
    public static String REFRESH_TIP = "REFRESH_TIP";
    public static String REFRESH_REFRESH_ADVISORY_ADVICE_LIST= "REFRESH_REFRESH_ADVISORY_ADVICE_LIST";
    public static String RECIEVER_NEW_ORDER = "ACTION_RECIEVER_NEW_ORDER";
    public static String RECIEVER_NEW_QUICK = "ACTION_RECIEVER_NEW_QUICK";
    public static String RECIEVER_NEW_SUPPORT = "ACTION_RECIEVER_NEW_SUPPORT";

    public static final String ACCOUNT_CONFLICT = "conflict";

}
