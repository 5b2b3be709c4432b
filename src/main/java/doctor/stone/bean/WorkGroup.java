/*
 * Carries one work group or group chat between screens. Because it is Serializable it can travel
 * in a Bundle, and every field has a setter.
 */
package doctor.stone.bean;

import java.io.Serializable;

/**
 * A work group, or one doctor-patient group chat of it.
 */
public class WorkGroup implements Serializable {

    /**
     * The record's own id; the conversation list keys work groups by groupId instead.
     */
    private int id;
    private String name;
    private String avatar;
    private int createBy;
    private int departmentId;
    /**
     * Work-group id shared by all patient chats of one group; e.g. groupId 7 makes the joined
     * conversation-list entry work_group_7.
     */
    private int groupId;
    /**
     * The conversation list compares this with WITH_PATIENT and NOTIFICATION; any other value
     * counts as a doctor group chat.
     */
    private String type;
    private String patientNickname;
    private String groupAvatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPatientNickname() {
        return patientNickname;
    }

    public void setPatientNickname(String patientNickname) {
        this.patientNickname = patientNickname;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }
}
