/*
 * Mutable diary entry with a getter and setter for each field, so list and edit screens can change
 * a loaded entry in place.
 */
package doctor.stone.bean;

import java.io.Serializable;

/**
 * A diary entry (period AM/PM).
 */
public class Daily implements Serializable {

    /**
     * Serializable without a declared serialVersionUID, so the JVM derives one from the field
     * layout, and adding, removing or retyping a field makes older serialized copies unreadable.
     */
    private int id;
    private String title;
    private String content;
    private String remindAt;
    private String period;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemindAt() {
        return remindAt;
    }

    public void setRemindAt(String remindAt) {
        this.remindAt = remindAt;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
