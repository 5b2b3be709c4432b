/*
 * Lists appointment orders, each row showing queue number, date and half-day, patient name and a
 * status line. The type given at construction selects the mode: "complete" shows a label for the
 * order's status and hides the two action buttons, while any other type shows both buttons under
 * an unprocessed label. Rows whose appointment is before a cutoff one day earlier than adapter
 * creation are greyed, and the rest cycle three stripe colours by position. Tapping the name
 * fetches the patient through UserApi and opens PatientDetailActivity, while button and row taps
 * go to the two optional listeners.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import doctor.stone.R;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.api.UserApi;
import doctor.stone.bean.Order;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DateUtil;
import doctor.stone.util.IntentUtil;

import java.util.List;

import okhttp3.Call;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

    Context context;
    MyOnItemClickListener myOnItemClickListener;

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    List<Order> data;
    /**
     * Computed once: 24*60*60*1000 = 86,400,000 ms, which fits in an int, subtracted from the time
     * of construction, so the cutoff stays fixed while the adapter lives.
     */
    private long time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
    String type;
    /**
     * Stripe colours for current orders, picked by position % 3.
     */
    int[] colors = new int[]{R.color.order_color_type1, R.color.order_color_type2,
            R.color.order_color_type3};
    OnStatusChangeListener listener;

    public void setListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    public OrderAdapter(Context context, List<Order> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // type is compared with equals, so it must be non-null.
        if (type.equals("complete")) {
            holder.useType.setVisibility(View.VISIBLE);
            holder.unused.setVisibility(View.GONE);
            holder.used.setVisibility(View.GONE);
            // Maps the three status codes to their labels; any other status sets no text here.
            switch (data.get(position).getStatus()) {
                case "USED":
                    holder.useType.setText("患者状态：已就诊");
                    break;
                case "UNUSED":
                    holder.useType.setText("患者状态：未就诊");
                    break;
                case "CANCELLED":
                    holder.useType.setText("患者状态：已取消");
                    break;

            }
        } else {
            holder.useType.setVisibility(View.VISIBLE);
            holder.unused.setVisibility(View.VISIBLE);
            holder.used.setVisibility(View.VISIBLE);
            holder.useType.setText("患者状态：未处理");
        }
        // For example, position 4 gives index 1, so order_color_type2.
        int color = position % 3;
        // An appointment time before the cutoff marks the order as past, and its stripe and text
        // all take order_color_type4.
        if (time > DateUtil.getTimeFromString(data.get(position).getAppointAt())) {
            holder.tip.setBackgroundColor(context.getResources().getColor(R.color.order_color_type4));
            holder.date.setTextColor(context.getResources().getColor(R.color.order_color_type4));
            holder.num.setTextColor(context.getResources().getColor(R.color.order_color_type4));
            holder.name.setTextColor(context.getResources().getColor(R.color.order_color_type4));
            holder.useType.setTextColor(context.getResources().getColor(R.color.order_color_type4));
        } else {
            // Text colours are reset here because a recycled holder may still carry the grey of a
            // past order.
            holder.date.setTextColor(context.getResources().getColor(R.color.black_text2));
            holder.num.setTextColor(context.getResources().getColor(R.color.black_text2));
            holder.name.setTextColor(context.getResources().getColor(R.color.black_text2));
            holder.useType.setTextColor(context.getResources().getColor(R.color.black_text2));

            holder.tip.setBackgroundColor(context.getResources().getColor(colors[color]));
        }


        holder.num.setText("排号：" + data.get(position).getNo());

        // getPeriod must be non-null; any value other than BEFORE_NOON is shown as afternoon.
        if (data.get(position).getPeriod().equals("BEFORE_NOON")) {
            holder.date.setText(data.get(position).getAppointAt() + " 上午");
        } else {
            holder.date.setText(data.get(position).getAppointAt() + " 下午");
        }

        holder.name.setText("患者：" + data.get(position).getPatient().getNickname());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the patient on each tap; errors are ignored here.
                UserApi.getPatientInfoWithID(data.get(position).getPatient().getId(), new APIResponseCallback<Patient>(Patient.class) {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {

                    }

                    @Override
                    public void onResponse(ResponseWrapper<Patient> response, int requestId) {
                        // Only code 200 opens the detail screen, passing the patient and the
                        // DETAIL_WITH_CHAT mode in the bundle.
                        if (response.getCode() == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("patient", response.getResult());
                            bundle.putInt("type", PatientDetailActivity.DETAIL_WITH_CHAT);
                            IntentUtil.startActivity(context, PatientDetailActivity.class, bundle);

                        }
                    }
                });
            }
        });
        // used maps to onOkClick and unused to onCancelClick; in complete mode both are hidden.
        if (listener != null) {
            holder.used.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onOkClick(view, position);
                }

            });
            holder.unused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onCancelClick(view, position);
                }
            });
        }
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
        @BindView(R.id.tip)
        View tip;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.use_type)
        TextView useType;

        @BindView(R.id.used)
        TextView used;
        @BindView(R.id.unused)
        TextView unused;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the two action buttons of an unprocessed order along with the bound position.
     */
    public interface OnStatusChangeListener {
        void onOkClick(View v, int position);

        void onCancelClick(View v, int position);
    }
}
