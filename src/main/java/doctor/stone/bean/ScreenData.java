package doctor.stone.bean;

import java.util.List;

/**
 * An area with its hospitals, or a hospital.
 */
public class ScreenData {

    private int id;
    private String name;
    private List<ScreenData> hospitals;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ScreenData> getHospitals() {
        return hospitals;
    }
}
