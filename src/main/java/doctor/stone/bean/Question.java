package doctor.stone.bean;

import java.io.Serializable;

/**
 * A consultation form.
 */
public class Question implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
