/*
 * Update payload: every field is fixed by the constructor, and no getter reads them back; status
 * is a bare int.
 */
package doctor.stone.bean;

/**
 * Follow-up update: id and status beside remark and remind date.
 */
public class FollowupUpdateData {

    private int id;
    private int status;
    private String remark;
    private String remindAt;

    public FollowupUpdateData(int id, int status, String remark, String remindAt) {
        this.id = id;
        this.status = status;
        this.remark = remark;
        this.remindAt = remindAt;
    }
}
