/*
 * Follow-up row that is read-only apart from the select flag, which a list toggles.
 */
package doctor.stone.bean;

/**
 * A follow-up of a patient; select is list state.
 */
public class Followup {

    /**
     * A long, while FollowupUpdateData takes an int id, so passing this value into an update
     * narrows it.
     */
    private long followupId;
    private String nickname;
    private String remark;
    private String remindAt;
    private boolean select;

    public long getFollowupId() {
        return followupId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemindAt() {
        return remindAt;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
