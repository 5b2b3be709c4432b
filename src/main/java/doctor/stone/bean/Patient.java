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
    private Integer age;
    private String gender;
    private String marriage;
    private String mobile;
    private String email;
    private String address;
    private int exclusiveDoctorId;
    private String exclusiveDoctorName;
    private int groupType;
    private long createAt;
    private List<WorkGroup> workingGroups;
    private boolean check;
    private boolean select;
    private String sortLetters;

    public int getId() {
        return id;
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

    public Integer getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public int getExclusiveDoctorId() {
        return exclusiveDoctorId;
    }

    public String getExclusiveDoctorName() {
        return exclusiveDoctorName;
    }

    public int getGroupType() {
        return groupType;
    }

    public long getCreateAt() {
        return createAt;
    }

    public List<WorkGroup> getWorkingGroups() {
        return workingGroups;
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
