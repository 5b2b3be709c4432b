/*
 * A label plus a selected flag that starts false; both can be changed through setters.
 */
package doctor.stone.bean;

/**
 * One entry of a multiple-choice list.
 */
public class MultipleOption {

    private String string;
    private boolean select;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
