package doctor.stone.bean;

/**
 * The logged-in user (doctor or assistant) as GET users/me returns it.
 */
public class User {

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

    public void setReservationAnnouncement(String reservationAnnouncement) {
        this.reservationAnnouncement = reservationAnnouncement;
    }
}
