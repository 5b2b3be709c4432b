/*
 * Edit payload with a getter and setter for each field. The three ids are ints that stay 0 when
 * not set, so an unchanged id cannot be told apart from an explicit 0 here. Unlike Doctor it
 * carries areaId, and it has no name fields for hospital or department.
 */
package doctor.stone.bean;

/**
 * Changes an assistant makes to a doctor.
 */
public class UpdateDoctorInfo {

    private String nickname;
    /**
     * Only this payload has an area id; Doctor has no matching field to copy it from.
     */
    private int areaId;
    private int hospitalId;
    private int departmentId;
    private String jobTitle;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
