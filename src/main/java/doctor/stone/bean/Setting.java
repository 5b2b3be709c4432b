/*
 * Plain settings record for one user, keyed by id and userId, with three do-not-disturb switches
 * (daily schedule, follow-up and messages) plus a quick-inquiry switch.
 */
package doctor.stone.bean;

public class Setting {

    /**
     * id and userId default to 0 when never set, which cannot be told apart from a real value of
     * 0.
     */
    private int id;
    private int userId;
    /**
     * Every flag defaults to false, so a fresh Setting has all do-not-disturb switches off and
     * quick inquiry off until the setters run.
     */
    private boolean noDailyScheduleDisturb;
    private boolean noFollowupDisturb;
    private boolean noMsgDisturb;
    private boolean quickInquiryFlag;

    public boolean isQuickInquiryFlag() {
        return quickInquiryFlag;
    }

    public void setQuickInquiryFlag(boolean quickInquiryFlag) {
        this.quickInquiryFlag = quickInquiryFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isNoDailyScheduleDisturb() {
        return noDailyScheduleDisturb;
    }

    public void setNoDailyScheduleDisturb(boolean noDailyScheduleDisturb) {
        this.noDailyScheduleDisturb = noDailyScheduleDisturb;
    }

    public boolean isNoFollowupDisturb() {
        return noFollowupDisturb;
    }

    public void setNoFollowupDisturb(boolean noFollowupDisturb) {
        this.noFollowupDisturb = noFollowupDisturb;
    }

    public boolean isNoMsgDisturb() {
        return noMsgDisturb;
    }

    public void setNoMsgDisturb(boolean noMsgDisturb) {
        this.noMsgDisturb = noMsgDisturb;
    }
}
