package doctor.stone.bean;

/**
 * Follow-up update: id and status beside remark and remind date.
 */
public class FollowupData1 {

    private int id;
    private int status;
    private String remark;
    private String remindAt;

    public FollowupData1(int id, int status, String remark, String remindAt) {
        this.id = id;
        this.status = status;
        this.remark = remark;
        this.remindAt = remindAt;
    }
}
