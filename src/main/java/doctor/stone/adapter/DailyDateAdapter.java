/*
 * Makes one cell per DailyDate in the caller's list. The only state a cell shows is the tip mark,
 * taken from isSelect, and a tap hands the cell's index to the listener set before binding. Cells
 * carry no text here, so a cell's meaning comes from its place in the list and the layout.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import doctor.stone.R;
import doctor.stone.bean.DailyDate;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * The half-day cells under the week calendar; a cell whose DailyDate is selected shows a mark
 * (it has diary entries).
 */
public class DailyDateAdapter extends RecyclerView.Adapter<DailyDateAdapter.MyViewHolder> {
    Activity context;
    List<DailyDate> datas;
    MyOnItemClickListener myOnItemClickListener;

    public DailyDateAdapter(Activity context, List<DailyDate> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_daily_date, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // INVISIBLE rather than GONE keeps the mark's space, so cells keep one size whether marked
        // or not; both cases are set on every bind, so a recycled cell never keeps an old mark.
        holder.tip.setVisibility(datas.get(position).isSelect() ? View.VISIBLE : View.INVISIBLE);
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index captured when the cell was bound.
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
        View tip;

        public MyViewHolder(View itemView) {
            super(itemView);
            tip = itemView.findViewById(R.id.tip);
        }
    }
}
