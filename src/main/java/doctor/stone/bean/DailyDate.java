/*
 * Holds only a selection flag, which starts false; nothing in this class ties it to a particular
 * day.
 */
package doctor.stone.bean;

/**
 * A day of the diary date strip.
 */
public class DailyDate {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
