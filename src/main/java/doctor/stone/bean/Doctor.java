/*
 * Doctor record with a getter and setter for every field, mixing server data with two fields that
 * the lists own. Ids such as hospitalId and departmentId travel beside their display names, and
 * the two are stored independently, so changing one never updates the other. The class is
 * Serializable with no declared serialVersionUID, so any field change alters the computed id and
 * breaks reading copies serialized before the change.
 */
package doctor.stone.bean;

import java.io.Serializable;

/**
 * A doctor as the friend, colleague and group lists return it; select and sortLetters are list state.
 */
public class Doctor implements Serializable {

    /**
     * An int, so an unset doctor reads as 0 rather than null; code that treats 0 as "none" depends
     * on this default.
     */
    private int id;
    private String nickname;
    private String avatar;
    /**
     * Level, gender and marriage are free strings; this class neither checks nor limits their
     * values.
     */
    private String level;
    private String mobile;
    private String gender;
    private String marriage;
    private String address;
    /**
     * Set on its own, hospitalId does not refresh hospitalName, so callers that change the
     * hospital must set both.
     */
    private int hospitalId;
    private String hospitalName;
    /**
     * The same rule holds here: departmentId and departmentName must be kept in step by the
     * caller.
     */
    private int departmentId;
    private String departmentName;
    private String jobTitle;
    private String introduction;
    /**
     * Starts false for every new or deserialized instance, so a selection does not survive
     * reloading the list.
     */
    private boolean select;
    /**
     * Starts null until a list fills it, so code that sorts or groups by sortLetters must handle
     * null.
     */
    private String sortLetters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
