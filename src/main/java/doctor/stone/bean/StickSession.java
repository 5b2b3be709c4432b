/*
 * Pairs a chat id with a stick flag under a nullable numeric id; it can be built empty or with all
 * three values at once.
 */
package doctor.stone.bean;

public class StickSession{
    /**
     * Boxed Long, so it stays null after the no-argument constructor until setId is called.
     */
    private Long id;
    private String HXId;
    private boolean isStick;

    public StickSession(Long id, String HXId, boolean isStick) {
        this.id = id;
        this.HXId = HXId;
        this.isStick = isStick;
    }

    public StickSession() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHXId() {
        return HXId;
    }

    public void setHXId(String HXId) {
        this.HXId = HXId;
    }


    /**
     * The no-argument constructor leaves this false.
     */
    public boolean getIsStick() {
        return isStick;
    }

    public void setIsStick(boolean isStick) {
        this.isStick = isStick;
    }
}
