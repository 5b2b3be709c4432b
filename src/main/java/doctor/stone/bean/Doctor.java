package doctor.stone.bean;

import java.io.Serializable;

/**
 * A doctor as the friend, colleague and group lists return it; select and sortLetters are list state.
 */
public class Doctor implements Serializable {

    private int id;
    private String nickname;
    private String avatar;
    private String level;
    private String mobile;
    private String gender;
    private String marriage;
    private String address;
    private int hospitalId;
    private String hospitalName;
    private int departmentId;
    private String departmentName;
    private String jobTitle;
    private String introduction;
    private boolean select;
    private String sortLetters;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getAddress() {
        return address;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getIntroduction() {
        return introduction;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
