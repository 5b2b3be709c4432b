/*
 * Local notice row. A null id lets greenDAO assign the key on insert, and userId keeps each user's
 * notices apart. The empty constructor builds a blank row, while the full one sets every column at
 * once.
 */
package doctor.stone.bean;

/**
 * Local system notice of one user (greenDAO table SYSTEM_MESSAGE).
 */
public class SystemMessage {

    /**
     * Boxed Long so it can be null before insert, which lets greenDAO tell a new row from one
     * already stored.
     */
    private Long id;
    private String content;
    private String createAt;
    /**
     * An int with a default of 0, so a notice saved without a user id is stored under user 0.
     */
    private int userId;

    public SystemMessage() {
    }

    public SystemMessage(Long id, String content, String createAt, int userId) {
        this.id = id;
        this.content = content;
        this.createAt = createAt;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
