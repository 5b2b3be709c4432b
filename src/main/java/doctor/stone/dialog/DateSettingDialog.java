/*
 * A dialog for editing a Schedule's count with minus and plus buttons. onCreate inflates the
 * layout and takes the starting count from the schedule, using 3 when it is 0. Minus stops at 0,
 * while plus has no upper bound. OK writes the count back into the schedule and passes it to the
 * listener without dismissing; cancel only dismisses.
 */
package doctor.stone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.bean.Schedule;

public class DateSettingDialog extends Dialog {
     TextView cancel;
     ImageView sub;
    ImageView add;
    TextView num;
    View view;
    OnClickListener onClickListener;
    Context context ;
    /**
     * The working value, which reaches the schedule only when OK is pressed with a listener set.
     */
    int count = 0 ;
    Schedule schedule ;
    TextView ok ;
    public DateSettingDialog(Context context,int id) {
        super(context, R.style.Mydialog);
        this.context = context ;
    }

    public void setOnClickListener(DateSettingDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public DateSettingDialog(Context context,Schedule schedule) {
        this(context,0);
        this.schedule = schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_date_select, null);
        setContentView(view);
        cancel = (TextView) view.findViewById(R.id.cancel);
        sub = (ImageView) view.findViewById(R.id.sub);
        add = (ImageView) view.findViewById(R.id.add);
        num = (TextView) view.findViewById(R.id.num);
        ok = (TextView) view.findViewById(R.id.ok);
        // schedule must be set, as in the Schedule constructor; otherwise this line throws.
        if (schedule.getCount() != 0) {
            num.setText(schedule.getCount() + "");
            count = schedule.getCount();
        } else {
            num.setText("3");
            count = 3;
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The caller's Schedule object is changed in place before it is handed back.
                    schedule.setCount(count);
                    onClickListener.OnOkClick(schedule);
                }
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count from going below 0; pressing minus at 0 just redraws 0.
                if (count != 0) {
                    count--;
                }
                num.setText(count + "");
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                num.setText(count + "");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public interface OnClickListener{
        void OnOkClick(Schedule schedule);
    }




}
