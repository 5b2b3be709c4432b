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

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemindAt(String remindAt) {
        this.remindAt = remindAt;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
