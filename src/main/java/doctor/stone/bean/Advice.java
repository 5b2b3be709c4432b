/*
 * Plain data holder that adds an integer id and an editable flag to the fields of AdviceBase; it
 * is Serializable through its parent, so it can be passed as a Serializable extra.
 */
package doctor.stone.bean;

/**
 * A stored advice template or a sent advice: the advice with its id, and whether I may edit it
 * (system templates may not).
 */
public class Advice extends AdviceBase {

    private int id;
    private boolean editable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
