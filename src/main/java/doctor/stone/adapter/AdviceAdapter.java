/*
 * Shows each title from the caller's Advice list in a swipe menu row, and reorders that same list
 * when a row is dragged. SwipeMenuAdapter inflates the content view in onCreateContentView and
 * wraps it before onCompatCreateViewHolder builds the holder. Listeners must be set before rows
 * bind: a row bound without a detail listener hides the link, and one bound without an item
 * listener gets no click handler.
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
import doctor.stone.bean.Advice;
import doctor.stone.inf.ItemTouchHelperAdapter;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.Collections;
import java.util.List;

/**
 * Advice titles in a swipe menu list. Every row reports view type 1, the type the callers' menu
 * creators give the delete item. The detail link shows only when a detail listener is set.
 */
public class AdviceAdapter extends SwipeMenuAdapter<AdviceAdapter.MyViewHolder> implements ItemTouchHelperAdapter {
    Activity context;
    /**
     * The caller's own list, held by reference; onItemMove reorders it here, and changes made
     * elsewhere need a notify call.
     */
    List<Advice> datas;
    MyOnItemClickListener myOnItemClickListener;
    OnDetailClickListener onDetailClickListener;

    public AdviceAdapter(Activity context, List<Advice> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener) {
        this.onDetailClickListener = onDetailClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_advice, parent, false);
    }

    @Override
    public MyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.title.setText(datas.get(position).getTitle());
        if (onDetailClickListener != null) {
            holder.detail.setVisibility(View.VISIBLE);
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the row's current place
                    // after drags; it is RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    onDetailClickListener.onDetaiClick(holder.getAdapterPosition());
                }
            });
        } else {
            holder.detail.setVisibility(View.GONE);
        }
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.OnClickListener(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type, so all rows share one holder pool and one swipe menu.
        return 1;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries; for neighbouring rows this equals a move, e.g. A,B,C with 0 to 1
        // becomes B,A,C.
        Collections.swap(datas, fromPosition, toPosition);
        // Lets the RecyclerView animate the move instead of rebinding every row.
        notifyItemMoved(fromPosition, toPosition);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            detail = (TextView) itemView.findViewById(R.id.detail);
        }
    }

    /**
     * Implemented by the screen; it receives the row's current adapter position.
     */
    public interface OnDetailClickListener {
        void onDetaiClick(int position);
    }
}
