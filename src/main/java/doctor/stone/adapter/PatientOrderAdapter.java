/*
 * Lists a patient's appointment orders in swipe-menu rows, each with date and half-day, doctor
 * name and queue number. Orders before a cutoff one day earlier than adapter creation get a grey
 * stripe and grey text, and the rest take one of three stripe colours by position. Row content
 * comes from onCreateContentView, the holder wraps the view passed to onCompatCreateViewHolder,
 * and row taps go to the optional listener with the bound position.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import doctor.stone.R;
import doctor.stone.bean.Order;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DateUtil;

import java.util.List;

public class PatientOrderAdapter extends SwipeMenuAdapter<PatientOrderAdapter.MyViewHolder> {

    Context context;
    List<Order> data;
    /**
     * Fixed at construction as 86,400,000 ms, one day, before that moment.
     */
    private long time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
    /**
     * Stripe colours for current orders, indexed by position % 3.
     */
    int[] colors = new int[]{R.color.order_color_type1, R.color.order_color_type2,
            R.color.order_color_type3};
    MyOnItemClickListener myOnItemClickListener;

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public PatientOrderAdapter(Context context, List<Order> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_patient_order, parent, false);

    }

    @Override
    public MyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // For example, position 5 gives index 2, so order_color_type3.
        int color = position % 3;
        // An appointment time before the cutoff counts as a past order.
        if (time > DateUtil.getTimeFromString(data.get(position).getAppointAt())) {
            holder.tip.setBackgroundColor(context.getResources().getColor(R.color.order_color_type4));
            holder.date.setTextColor(context.getResources().getColor(R.color.order_color_type4));
            holder.doctor.setTextColor(context.getResources().getColor(R.color.order_color_type4));
            holder.no.setTextColor(context.getResources().getColor(R.color.order_color_type4));
        } else {
            holder.tip.setBackgroundColor(context.getResources().getColor(colors[color]));
        }
        Order order = data.get(position);
        holder.date.setText(order.getAppointAt());
        // With the constant first, a null period takes the afternoon branch instead of throwing.
        if ("BEFORE_NOON".equals(order.getPeriod())) {
            holder.date.setText(order.getAppointAt() + "  上午");
        } else {
            holder.date.setText(order.getAppointAt() + "  下午");
        }
        // getDoctor must be non-null here.
        holder.doctor.setText("医生：" + order.getDoctor().getNickname());
        holder.no.setText("排号：" + order.getNo());

        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myOnItemClickListener.OnClickListener(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date, doctor, no;
        View tip;

        public MyViewHolder(View view) {

            super(view);
            date = (TextView) view.findViewById(R.id.date);
            // The doctor field holds the view with id name.
            doctor = (TextView) view.findViewById(R.id.name);
            no = (TextView) view.findViewById(R.id.no);
            tip = view.findViewById(R.id.tip);
        }
    }
}
