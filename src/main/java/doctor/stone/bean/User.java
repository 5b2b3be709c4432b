/*
 * Holds a user profile as the server sends it; the fields are filled from the response and, apart
 * from the reservation announcement, can only be read afterwards.
 */
package doctor.stone.bean;

import java.util.List;

/**
 * The logged-in user (doctor or assistant) as GET users/me returns it, or any user as
 * GET users/detail and the group members return it: a patient's own fields that the profile shows
 * are kept, so that the Gson round trip to Patient carries them.
 */
public class User {

    /**
     * An int, so it reads 0 if it is never set.
     */
    private int id;
    private String level;
    private String type;
    private boolean assistant;
    private String nickname;
    private String avatar;
    private String gender;
    private String introduction;
    private String mobile;
    private String imPwd;
    private String point;
    private String jobTitle;
    private String hospitalName;
    private String qrCodePage;
    private String reservationAnnouncement;
    /**
     * Boxed, so an absent age stays null rather than 0.
     */
    private Integer age;
    private String marriage;
    private String email;
    private String address;
    /**
     * An int, so a missing exclusive doctor reads as 0.
     */
    private int exclusiveDoctorId;
    /**
     * Work groups of the user, as WorkGroup objects.
     */
    private List<WorkGroup> workingGroups;

    public int getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public boolean isAssistant() {
        return assistant;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImPwd() {
        return imPwd;
    }

    public String getPoint() {
        return point;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getQrCodePage() {
        return qrCodePage;
    }

    public String getReservationAnnouncement() {
        return reservationAnnouncement;
    }

    /**
     * The only setter here, so the announcement is the one field that can be replaced after the
     * object is filled.
     */
    public void setReservationAnnouncement(String reservationAnnouncement) {
        this.reservationAnnouncement = reservationAnnouncement;
    }
}
