/*
 * Appointment holding the full Patient and Doctor objects rather than their ids. Although both of
 * those are Serializable, Order is not, so Java serialization of an Order fails even though its
 * parts can be serialized. Status and period are free strings here, while Schedule uses an int
 * status.
 */
package doctor.stone.bean;

/**
 * An appointment.
 */
public class Order {

    private int id;
    /**
     * A string number kept apart from the int id; both exist on the same appointment.
     */
    private String no;
    private String appointAt;
    private String period;
    private String status;
    /**
     * Setting this stores the same Patient reference, so changes to that patient show up through
     * the order.
     */
    private Patient patient;
    private Doctor doctor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAppointAt() {
        return appointAt;
    }

    public void setAppointAt(String appointAt) {
        this.appointAt = appointAt;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }
}
