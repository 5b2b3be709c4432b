// Stand-in for the jeek calendar widget (com.jeek.calendar.widget.calendar), a demo module that no
// registry serves: a strip of one week, Sunday to Saturday, between a previous-week and a
// next-week arrow, starting on the week of today with today chosen. Tapping a day chooses it; an
// arrow moves the choice one week back or on. Each new choice is marked and handed to
// OnCalendarClickListener.onClickDate(year, month (zero-based), day).
package com.jeek.calendar.widget.calendar.week;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;

import java.util.Calendar;

public class WeekCalendarView extends LinearLayout {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar selected = Calendar.getInstance();
    private final TextView[] dayCells = new TextView[7];
    private OnCalendarClickListener onCalendarClickListener;

    /**
     * Weeks change by arrow taps here, where the jeek widget pages between weeks by swiping.
     */
    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addView(cell("‹", new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(-7);
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        for (int i = 0; i < 7; i++) {
            final int weekday = i + Calendar.SUNDAY;
            dayCells[i] = cell("", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(weekday - selected.get(Calendar.DAY_OF_WEEK));
                }
            });
            addView(dayCells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        }
        addView(cell("›", new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(7);
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        showWeek();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    private TextView cell(String text, OnClickListener onClickListener) {
        TextView cell = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setOnClickListener(onClickListener);
        return cell;
    }

    /** Moves the chosen day by the given number of days and reports it. */
    private void choose(int days) {
        selected.add(Calendar.DATE, days);
        showWeek();
        if (onCalendarClickListener != null) {
            onCalendarClickListener.onClickDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void showWeek() {
        Calendar day = (Calendar) selected.clone();
        day.add(Calendar.DATE, Calendar.SUNDAY - selected.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++) {
            boolean chosen = day.get(Calendar.DAY_OF_WEEK) == selected.get(Calendar.DAY_OF_WEEK);
            dayCells[i].setText(WEEKDAYS[i] + "\n" + day.get(Calendar.DAY_OF_MONTH));
            dayCells[i].setTextColor(chosen ? Color.WHITE : Color.DKGRAY);
            dayCells[i].setBackgroundColor(chosen ? Color.rgb(0x33, 0x99, 0xFF) : Color.TRANSPARENT);
            day.add(Calendar.DATE, 1);
        }
    }
}
