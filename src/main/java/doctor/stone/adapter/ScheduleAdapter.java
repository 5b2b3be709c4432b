/*
 * Shows a fixed week of clinic slots from a map keyed by grid position. Each cell is labelled from
 * the weekday and period arrays and coloured by whether the slot is open. The edit flag, toggled
 * by setEdit, gates taps when they happen rather than when rows are bound, so switching modes
 * needs no rebind for clicks.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.bean.Schedule;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.Map;

/**
 * The weekly clinic grid: map key = weekday * 2 + period (0 morning, 1 afternoon), two columns.
 * A slot with status 1 shows its capacity. Taps reach the listener only in edit mode.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.MyViewHolder> {
    /**
     * Indexed by position / 2, so a full week needs map keys 0 through 13.
     */
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] PERIODS = {"上午", "下午"};
    Activity context;
    /**
     * getItemCount uses the map's size, so every key from 0 up to size - 1 must be present.
     */
    Map<Integer, Schedule> map;
    MyOnItemClickListener myOnItemClickListener;
    boolean edit = false;

    public ScheduleAdapter(Activity context, Map<Integer, Schedule> map) {
        this.context = context;
        this.map = map;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Schedule schedule = map.get(position);
        // Position 5 gives WEEKS[2] and PERIODS[1], "周三下午"; position 13, the last, gives "周日下午".
        holder.name.setText(WEEKS[position / 2] + PERIODS[position % 2]);
        // Any status other than 1 is shown as closed.
        if (schedule.getStatus() == 1) {
            holder.num.setText("可预约" + schedule.getCount() + "人");
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.app_bg_color));
        } else {
            holder.num.setText("停诊");
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // edit is read at tap time, so setEdit also affects rows already on screen.
                if (edit && myOnItemClickListener != null) {
                    myOnItemClickListener.OnClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return map.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, num;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            num = (TextView) itemView.findViewById(R.id.num);
        }
    }
}
