/*
 * Binds follow-up records to item_visit rows, formats the reminder time through DateUtil.getDate
 * and wires an optional row tap that reports the position. The holder also looks up the row's
 * check box, so the subclass VisitSelectAdapter can reuse the same rows and show it.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.bean.Followup;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DateUtil;

import java.util.List;

/**
 * Follow-up rows: patient, reminder date and the advice text. The tick box stays hidden here;
 * VisitSelectAdapter shows it.
 */
public class VisitAdapter extends RecyclerView.Adapter<VisitAdapter.MyViewHolder> {
    Activity context;
    /**
     * Package-visible so that VisitSelectAdapter can read and set each follow-up's select flag.
     */
    List<Followup> datas;
    MyOnItemClickListener myOnItemClickListener;

    public VisitAdapter(Activity context, List<Followup> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_visit, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Followup followup = datas.get(position);
        holder.name.setText(followup.getNickname());
        // How getRemindAt is formatted is left entirely to DateUtil.getDate.
        holder.date.setText(DateUtil.getDate(followup.getRemindAt()));
        holder.remark.setText(followup.getRemark());
        // Checked only at bind time; a listener set later applies once the rows are bound again.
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
        TextView name, date, remark;
        /**
         * This class never changes the box after the lookup; only the subclass binds it.
         */
        CheckBox select;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            remark = (TextView) itemView.findViewById(R.id.remark);
            select = (CheckBox) itemView.findViewById(R.id.select);
        }
    }
}
