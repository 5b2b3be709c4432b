/*
 * A one-line list: the holder has a single TextView, onBindViewHolder fills it from getText and
 * wires the item listener, and subclasses override only getText to pick their own field. datas is
 * a List<?> so subclasses can pass their own item types, and the default getText casts each
 * element to Question.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.bean.Question;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * One line of text per row: the consultation form's title. ArticleAdapter, InformationAdapter
 * and MedicalRecordAdapter are this row over their own items, each giving its text in getText.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {
    Activity context;
    /**
     * Only read here; every element must match the cast in whichever getText is in use, or binding
     * throws ClassCastException.
     */
    List<?> datas;
    MyOnItemClickListener myOnItemClickListener;

    public QuestionAdapter(Activity context, List<?> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_string1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Goes through the overridable getText, so a subclass's text shows in the same row.
        holder.item.setText(getText(position));
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.OnClickListener(v, position);
                }
            });
        }
    }

    /**
     * Default for Question lists; an adapter over other items must override it, or this cast
     * fails.
     */
    protected String getText(int position) {
        return ((Question) datas.get(position)).getTitle();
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
