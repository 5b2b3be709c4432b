/*
 * Holds two kinds of rows: a server friend request uses id and user, and a local notice uses ID
 * with friendApply left false. Only content, createAt, friendApply and ID have setters, which are
 * the fields a local notice needs.
 */
package doctor.stone.bean;

/**
 * A friend request, or a local system notice shown in the same list (friendApply false, ID = its table key).
 */
public class FriendApply {

    /**
     * An int server id, kept apart from the Long ID below; the two are never linked.
     */
    private int id;
    private User user;
    private String content;
    private String createAt;
    /**
     * Defaults to false, so a row is counted as a local notice unless something sets this to true.
     */
    private boolean friendApply;
    /**
     * A boxed Long, so it stays null for server rows and getID can return null.
     */
    private Long ID;

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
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

    public boolean isFriendApply() {
        return friendApply;
    }

    public void setFriendApply(boolean friendApply) {
        this.friendApply = friendApply;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }
}
