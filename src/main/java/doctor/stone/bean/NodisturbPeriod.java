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

    public String getNoMsgDisturbStart() {
        return noMsgDisturbStart;
    }

    public String getNoMsgDisturbEnd() {
        return noMsgDisturbEnd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoMsgDisturbStart(String noMsgDisturbStart) {
        this.noMsgDisturbStart = noMsgDisturbStart;
    }

    public void setNoMsgDisturbEnd(String noMsgDisturbEnd) {
        this.noMsgDisturbEnd = noMsgDisturbEnd;
    }
}
