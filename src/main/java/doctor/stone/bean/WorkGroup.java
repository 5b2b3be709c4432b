package doctor.stone.bean;

import java.io.Serializable;

/**
 * A work group, or one doctor-patient group chat of it.
 */
public class WorkGroup implements Serializable {

    private int id;
    private String name;
    private String avatar;
    private int createBy;
    private int departmentId;
    private int groupId;
    private String type;
    private String patientNickname;
    private String groupAvatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCreateBy() {
        return createBy;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public String getPatientNickname() {
        return patientNickname;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }
}
