// Stand-in for the jeek calendar widget (com.jeek.calendar.widget.calendar), a demo module that no
// registry serves: told the day chosen, month zero-based as in java.util.Calendar.
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);
}
