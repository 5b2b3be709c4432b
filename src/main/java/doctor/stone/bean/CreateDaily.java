/*
 * Write-only payload: the constructor sets all three fields at once, and the class has no getter
 * or setter, so a change needs a new instance.
 */
package doctor.stone.bean;

/**
 * Diary entry to create or update.
 */
public class CreateDaily {

    private String title;
    private String content;
    private String remindAt;

    public CreateDaily(String title, String content, String remindAt) {
        this.title = title;
        this.content = content;
        this.remindAt = remindAt;
    }
}
