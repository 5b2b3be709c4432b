/*
 * Shows a date-and-time picker in a styled dialog, seeded from a text value and writing the picked
 * value back as text. dateTimePicKDialog parses initDateTime into a Calendar and loads it into the
 * two pickers. On OK it sets that same Calendar from the pickers and formats it again.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import doctor.stone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-and-time picker started at initDateTime ("yyyy年MM月dd日 HH:mm", e.g. "2024年03月05日 14:30").
 * OK writes the picked value in the same format into the given TextView and reports it; cancel
 * changes nothing.
 */
public class DateTimePickDialogUtil {

    /**
     * Used both to parse the start value and to format the result, so a result can be passed back
     * in as the next initDateTime.
     */
    private static final String FORMAT = "yyyy年MM月dd日 HH:mm";
    private Activity activity;
    /**
     * Read only when the dialog is built; later changes to the TextView do not feed back here.
     */
    private String initDateTime;

    public interface OnClickListener {
        void onOk(String dateTime);
    }

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public void dateTimePicKDialog(final TextView inputDate, final OnClickListener listener) {
        // A new format for each call, shared by the parse and the OK handler.
        final SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(initDateTime));
        } catch (ParseException e) {
            // An unreadable start value leaves the picker at the current time.
        }
        final Dialog dialog = new Dialog(activity, R.style.Mydialog);
        dialog.setContentView(R.layout.dialog_date_time_pick);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.time_picker);
        // Calendar months are zero-based like DatePicker's, so they pass through unchanged; March
        // is 2 in both.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The 24-hour view matches HH in the format.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only year to minute are set, and seconds are not in the format, so they never
                // show. E.g. 5 March 2024 at 14:30 gives month 2 and the text 2024年03月05日 14:30.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                String dateTime = format.format(calendar.getTime());
                // The TextView is updated before the listener runs, so the listener sees the new
                // text already on screen.
                inputDate.setText(dateTime);
                listener.onOk(dateTime);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
