/*
 * One quiet window stored as two strings and an id. When both times are zero-padded "HH:mm",
 * comparing the strings as text orders them like times: "09:30" sorts before "21:00". Nothing here
 * checks the format or requires the end to come after the start.
 */
package doctor.stone.bean;

/**
 * One quiet period for messages (times as "HH:mm").
 */
public class NodisturbPeriod {

    private int id;
    private String noMsgDisturbStart;
    private String noMsgDisturbEnd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoMsgDisturbStart() {
        return noMsgDisturbStart;
    }

    public void setNoMsgDisturbStart(String noMsgDisturbStart) {
        this.noMsgDisturbStart = noMsgDisturbStart;
    }

    public String getNoMsgDisturbEnd() {
        return noMsgDisturbEnd;
    }

    public void setNoMsgDisturbEnd(String noMsgDisturbEnd) {
        this.noMsgDisturbEnd = noMsgDisturbEnd;
    }
}
