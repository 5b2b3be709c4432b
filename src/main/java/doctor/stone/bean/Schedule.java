/*
 * One setting for a weekday and half-day pair, so a full week is 7 days times 2 periods, 14
 * instances. Weekday and period are plain strings that must match the listed names exactly, since
 * nothing here checks them. Count is an int capacity, and status is compared as an int.
 */
package doctor.stone.bean;

/**
 * Capacity of one clinic half-day (weekday MONDAY..SUNDAY, period BEFORE_NOON/AFTER_NOON; status 1 = open).
 */
public class Schedule {

    private String weekday;
    private String period;
    private int count;
    private int status;

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
