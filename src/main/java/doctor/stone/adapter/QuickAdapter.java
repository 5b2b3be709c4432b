/*
 * Binds a list of Quick inquiries to item_quick rows, each with a nickname, a status label and one
 * action button. onBindViewHolder picks the label and the button from the inquiry's status and
 * from which activity hosts the list, so the same adapter serves both the waiting list and the
 * history screen. Button taps go to OnViewClickListener and row taps go to MyOnItemClickListener,
 * each with the row position. Both listeners are read only while a row is bound, so they must be
 * set before rows are shown.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.activity.QuicklyHistoryActivity;
import doctor.stone.bean.Quick;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * Quick inquiries. A HANDLING one offers "结束问诊"; any other offers "接诊" in the waiting list and
 * no button in the history, where it is already over. Both go to OnViewClickListener.
 */
public class QuickAdapter extends RecyclerView.Adapter<QuickAdapter.MyViewHolder> {
    /**
     * Host activity; it inflates the rows, and its class decides whether finished inquiries are
     * shown as history.
     */
    Activity context;
    /**
     * Held as passed in, not copied; the row count and the rows follow the list's current
     * contents.
     */
    List<Quick> datas;
    MyOnItemClickListener myOnItemClickListener;
    OnViewClickListener listener;

    public QuickAdapter(Activity context, List<Quick> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quick, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Quick quick = datas.get(position);
        holder.name.setText(quick.getNickname());
        // Status is compared as a string, so null or any other value falls through to the next
        // branches; HANDLING wins even on the history screen.
        if ("HANDLING".equals(quick.getStatus())) {
            holder.status.setText("问诊中");
            holder.button.setText("结束问诊");
            holder.button.setVisibility(View.VISIBLE);
        } else if (context instanceof QuicklyHistoryActivity) {
            holder.status.setText("已结束");
            holder.button.setVisibility(View.GONE);
        } else {
            holder.status.setText("等待接诊");
            holder.button.setText("接诊");
            holder.button.setVisibility(View.VISIBLE);
        }
        // Checked at bind time, so a listener set after rows are shown takes effect only as those
        // rows are bound again.
        if (listener != null) {
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEndOrAcceptClick(v, position);
                }
            });
        }
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.OnClickListener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, status, button;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            status = (TextView) itemView.findViewById(R.id.status);
            button = (TextView) itemView.findViewById(R.id.button);
        }
    }

    /**
     * The position is all the receiver gets, so it reads the item's status itself to tell ending
     * from accepting.
     */
    public interface OnViewClickListener {
        void onEndOrAcceptClick(View v, int position);
    }
}
