/*
 * Two separate member lists, each returned as the stored reference without a copy, so callers that
 * modify a list change this object.
 */
package doctor.stone.bean;

import java.util.List;

/**
 * Members of a group chat, doctors and patients apart.
 */
public class GroupMember {

    private List<User> doctors;
    private List<User> patients;

    public List<User> getDoctors() {
        return doctors;
    }

    public List<User> getPatients() {
        return patients;
    }
}
