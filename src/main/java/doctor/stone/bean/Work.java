/*
 * Mutable work state that starts as not working with a count of 3; setNum overwrites the count
 * directly.
 */
package doctor.stone.bean;

public class Work {

    private boolean isWork = false;
    private int num = 3;

    public boolean isWork() {
        return isWork;
    }

    public void setWork(boolean work) {
        isWork = work;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int count) {
        this.num = count;
    }
}
