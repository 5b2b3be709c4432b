package doctor.stone.bean;

/**
 * An appointment.
 */
public class Order {

    private int id;
    private String no;
    private String appointAt;
    private String period;
    private String status;
    private Patient patient;
    private Doctor doctor;

    public int getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getAppointAt() {
        return appointAt;
    }

    public String getPeriod() {
        return period;
    }

    public String getStatus() {
        return status;
    }

    public Patient getPatient() {
        return patient;
    }

    public Doctor getDoctor() {
        return doctor;
    }
}
