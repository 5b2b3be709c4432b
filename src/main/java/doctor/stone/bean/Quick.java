/*
 * Read-only row; patient is an int id, not an object, so resolving the patient needs a separate
 * lookup.
 */
package doctor.stone.bean;

/**
 * A quick inquiry: the patient is a user id.
 */
public class Quick {

    private int id;
    private int patient;
    private String nickname;
    private String status;

    public int getId() {
        return id;
    }

    public int getPatient() {
        return patient;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }
}
