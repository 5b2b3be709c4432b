/*
 * One type serves both levels: an area holds its hospitals as ScreenData, and a hospital leaves
 * hospitals null. Code that walks the tree must stop on null, not only on an empty list.
 */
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

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ScreenData> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<ScreenData> hospitals) {
        this.hospitals = hospitals;
    }
}
