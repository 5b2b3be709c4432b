/*
 * Shows OptionSetting values as single-text rows in a swipe-menu RecyclerView and reports taps,
 * with the row position, to an optional listener. onCreateContentView inflates the row,
 * onCompatCreateViewHolder wraps it and onBindViewHolder sets the value text. Every row reports
 * the same view type.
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
import doctor.stone.bean.OptionSetting;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

public class StringAdapter extends SwipeMenuAdapter<StringAdapter.MyViewHolder> {

    Context context;
    /**
     * The caller's list, held by reference; counts and binds read it directly.
     */
    List<OptionSetting> datas;

    MyOnItemClickListener myOnItemClickListener;

    public StringAdapter(Context context, List<OptionSetting> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_select_string, parent, false);
    }

    @Override
    public StringAdapter.MyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new StringAdapter.MyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(StringAdapter.MyViewHolder holder, final int position) {
        OptionSetting option = datas.get(position);
        holder.text.setText(option.getValue());
        // Marks the text selected on every bind; a TextView with marquee ellipsizing scrolls only
        // while it is selected.
        holder.text.setSelected(true);
        //设置item点击事件
        if (myOnItemClickListener != null) {
            // Set only when a listener exists, and it passes the position from this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.OnClickListener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A constant 1 for every position, so all rows share one recycling pool.
        return 1;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
