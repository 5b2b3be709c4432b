/*
 * Shows the caller's list of Daily entries, one swipe menu row each, with the remind time
 * formatted by DateUtil.getTime, then the title and the content. It sets no click handler, so any
 * row action has to come from outside this adapter.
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
import doctor.stone.bean.Daily;
import doctor.stone.util.DateUtil;

import java.util.List;

/**
 * Diary entries of one half-day (time, title, content) in a swipe menu list.
 */
public class DateAdapter extends SwipeMenuAdapter<DateAdapter.MyViewHolder> {
    Activity context;
    List<Daily> datas;

    public DateAdapter(Activity context, List<Daily> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_daily, parent, false);
    }

    @Override
    public MyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Daily daily = datas.get(position);
        // remindAt is passed straight to DateUtil.getTime, so its unit and format are whatever
        // that helper expects.
        holder.time.setText(DateUtil.getTime(daily.getRemindAt()));
        // All three text views are set on every bind, so a recycled row never shows text from an
        // earlier entry.
        holder.title.setText(daily.getTitle());
        holder.content.setText(daily.getContent());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time, title, content;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
