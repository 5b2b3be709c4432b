package doctor.stone.bean;

import java.io.Serializable;

/**
 * A diary entry (period AM/PM).
 */
public class Daily implements Serializable {

    private int id;
    private String title;
    private String content;
    private String remindAt;
    private String period;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRemindAt() {
        return remindAt;
    }

    public String getPeriod() {
        return period;
    }
}
