/*
 * Patient record with a getter and setter for every field, including three flags that lists set.
 * It is Serializable with no declared serialVersionUID, so changing any field changes the computed
 * id. Java serialization also requires WorkGroup objects in workingGroups to be Serializable, or
 * writing a patient that has groups fails.
 */
package doctor.stone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A patient as the patient lists return it; check, select and sortLetters are list state.
 */
public class Patient implements Serializable {

    private int id;
    private String nickname;
    private String avatar;
    /**
     * The only boxed number here, so it can be null when the age is unknown; unboxing a null
     * getAge into an int throws NullPointerException.
     */
    private Integer age;
    private String gender;
    private String marriage;
    private String mobile;
    private String email;
    private String address;
    /**
     * Defaults to 0 when no exclusive doctor is set, and the name beside it stays null.
     */
    private int exclusiveDoctorId;
    private String exclusiveDoctorName;
    /**
     * A bare int; this class gives no meaning to its values.
     */
    private int groupType;
    /**
     * A long number, unlike the string timestamps used by most other classes here, so it needs
     * converting before display.
     */
    private long createAt;
    /**
     * Stored and returned by reference without a copy, and null when never set.
     */
    private List<WorkGroup> workingGroups;
    /**
     * A separate flag from select, so a list can track two independent states for each patient.
     */
    private boolean check;
    private boolean select;
    /**
     * Null until a list assigns it, so sorting must handle null.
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

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getExclusiveDoctorId() {
        return exclusiveDoctorId;
    }

    public void setExclusiveDoctorId(int exclusiveDoctorId) {
        this.exclusiveDoctorId = exclusiveDoctorId;
    }

    public String getExclusiveDoctorName() {
        return exclusiveDoctorName;
    }

    public void setExclusiveDoctorName(String exclusiveDoctorName) {
        this.exclusiveDoctorName = exclusiveDoctorName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public List<WorkGroup> getWorkingGroups() {
        return workingGroups;
    }

    public void setWorkingGroups(List<WorkGroup> workingGroups) {
        this.workingGroups = workingGroups;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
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
