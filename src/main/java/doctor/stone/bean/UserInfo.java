/*
 * Plain holder for a chat peer's display data, filled either field by field through the setters or
 * all at once through the four-argument constructor.
 */
package doctor.stone.bean;

/**
 * Cached nickname and avatar of a chat peer (greenDAO table USER_INFO, key = user id).
 */
public class UserInfo {

    /**
     * Boxed Long, so a record without an id can hold null.
     */
    private Long id;
    private String nickname;
    private String avatar;
    /**
     * Name of the exclusive doctor, kept next to the peer's nickname and avatar.
     */
    private String exclusiveDoctorName;

    public UserInfo() {
    }

    /**
     * Sets every field at once; any argument may be null.
     */
    public UserInfo(Long id, String nickname, String avatar, String exclusiveDoctorName) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.exclusiveDoctorName = exclusiveDoctorName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getExclusiveDoctorName() {
        return exclusiveDoctorName;
    }

    public void setExclusiveDoctorName(String exclusiveDoctorName) {
        this.exclusiveDoctorName = exclusiveDoctorName;
    }
}
