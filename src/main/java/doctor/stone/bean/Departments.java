package doctor.stone.bean;

/**
 * A department of a hospital.
 */
public class Departments {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
