/*
 * Shows a list of OptionSetting entries as RecyclerView rows, one item_medicine layout per entry.
 * The holder looks up its four text views once when a row is inflated, and each bind fills them
 * from the entry's nested data object and its value string. An optional click listener reports the
 * tapped row's position.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.bean.OptionSetting;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * Holds the caller's list itself, so edits the caller makes to it show after the caller notifies
 * the adapter.
 */
public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.MyViewHolder> {
    Context context;
    List<OptionSetting> datas;
    MyOnItemClickListener myOnItemClickListener;

    /**
     * The handler is attached during binding, so only rows bound after this call report clicks.
     */
    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public MedicineAdapter(Context context, List<OptionSetting> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_medicine, parent, false);


        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        OptionSetting option = datas.get(position);

        holder.name.setText(option.getData().getName());
        holder.advice.setText(option.getValue());
        // The count gets a trailing asterisk, e.g. a count of 2 shows "2*", and the unit below is
        // wrapped in parentheses, e.g. "ml" shows "(ml)".
        holder.num.setText(option.getData().getCount() + "*");
        holder.unit.setText("(" + datas.get(position).getData().getUnit() + ")");

        // Rows bound while no listener is set get no click handler attached here.
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound.
                    myOnItemClickListener.OnClickListener(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, advice, num, unit;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            advice = (TextView) view.findViewById(R.id.advice);
            num = (TextView) view.findViewById(R.id.num);
            unit = (TextView) view.findViewById(R.id.unit);

        }
    }
}
