/*
 * Shows a date picker limited to one side of today and reports the picked date as text through the
 * listener set with initDate.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import doctor.stone.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker. past = true allows today and earlier dates (e.g. an operation date), false today
 * and later (e.g. a follow-up date). It opens on today. OK reports the date as "yyyy-MM-dd", then closes.
 */
public class SetDateDialog extends Dialog {

    private DatePicker datePicker;
    private OnOkClickListener onOkClickListener;

    public interface OnOkClickListener {
        void onOk(String date);
    }

    public SetDateDialog(Activity activity, boolean past) {
        super(activity, R.style.Mydialog);
        setContentView(R.layout.dialog_set_date);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        if (past) {
            // The upper bound is now, so no future day can be picked.
            datePicker.setMaxDate(System.currentTimeMillis());
        } else {
            // The lower bound is one second before now.
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
        }
        Calendar today = Calendar.getInstance();
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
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
                    // DatePicker months start at 0, hence the +1; e.g. 5 March 2024 comes back as
                    // month 2 and is written 2024-03-05.
                    onOkClickListener.onOk(String.format(Locale.CHINA, "%04d-%02d-%02d",
                            datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                }
                dismiss();
            }
        });
    }

    /**
     * Sets the listener; without it OK only closes the dialog.
     */
    public void initDate(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
}
