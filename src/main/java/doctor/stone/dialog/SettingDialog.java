/*
 * Shows two 24-hour time pickers and reports both as text through the listener set with initTime.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TimePicker;

import doctor.stone.R;

import java.util.Locale;

/**
 * Picks a do-not-disturb period. OK reports the start and end times as "HH:mm" (e.g. "22:00",
 * "08:00"), then closes.
 */
public class SettingDialog extends Dialog {

    private TimePicker start;
    private TimePicker end;
    private OnOkClickListener onOkClickListener;

    public interface OnOkClickListener {
        void onOk(String start, String end);
    }

    public SettingDialog(Activity activity) {
        super(activity, R.style.Mydialog);
        setContentView(R.layout.dialog_setting);
        start = (TimePicker) findViewById(R.id.start);
        end = (TimePicker) findViewById(R.id.end);
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClickListener != null) {
                    // Start and end are reported as picked; nothing checks their order, so a range
                    // past midnight passes through unchanged.
                    onOkClickListener.onOk(time(start), time(end));
                }
                dismiss();
            }
        });
    }

    /**
     * Zero-pads both parts; e.g. 8 hours and 5 minutes give 08:05.
     */
    private String time(TimePicker picker) {
        return String.format(Locale.CHINA, "%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
    }

    /**
     * Without this call OK only closes the dialog.
     */
    public void initTime(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
}
