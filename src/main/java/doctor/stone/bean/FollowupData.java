/*
 * Create payload: its three fields are set only by the constructor and have no getters.
 */
package doctor.stone.bean;

/**
 * New follow-up: patient, remark and remind date.
 */
public class FollowupData {

    private int patientId;
    private String remark;
    private String remindAt;

    public FollowupData(int patientId, String remark, String remindAt) {
        this.patientId = patientId;
        this.remark = remark;
        this.remindAt = remindAt;
    }
}
