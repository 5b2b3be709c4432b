/*
 * Lists no-disturb periods in a SwipeMenuAdapter. The library asks onCreateContentView for the row
 * content, wraps it in its swipe layout, and passes the wrapped view to onCompatCreateViewHolder,
 * so the holder's itemView is the library's container. Binding writes one text line per period and
 * wires an optional row tap that reports the position.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import doctor.stone.R;
import doctor.stone.bean.NodisturbPeriod;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * Quiet periods as "start - end" rows in a swipe menu list.
 */
public class SettingTimeAdapter extends SwipeMenuAdapter<SettingTimeAdapter.MyViewHolder> {
    Activity context;
    List<NodisturbPeriod> datas;
    MyOnItemClickListener myOnItemClickListener;

    public SettingTimeAdapter(Activity context, List<NodisturbPeriod> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Only the row content is inflated here; the swipe menu parts come from the library.
        return LayoutInflater.from(context).inflate(R.layout.item_string1, parent, false);
    }

    @Override
    public MyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // findViewById on the wrapper still reaches R.id.item inside the content view.
        return new MyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        NodisturbPeriod period = datas.get(position);
        // Start and end are shown as stored, joined by " - "; nothing checks their format or that
        // the end follows the start.
        holder.item.setText(period.getNoMsgDisturbStart() + " - " + period.getNoMsgDisturbEnd());
        // Checked at bind time only, so the listener must be set before rows are bound.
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
        TextView item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.item);
        }
    }
}
