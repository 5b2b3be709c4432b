// Stand-in for com.hyphenate.easeui.domain.EaseUser of the app's customised EaseUI 3.x module: the
// name, nickname and avatar shown for a chat user (plus the patient's exclusive doctor, a field
// this app added).
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String nickname;
    private String avatar;
    private String exclusiveDoctorName;

    public EaseUser(String username) {
        this.username = username;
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
