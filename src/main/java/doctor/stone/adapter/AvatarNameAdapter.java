/*
 * Base for lists whose row is a round avatar beside a name. Subclasses say where an item's avatar
 * and name come from and which drawable stands in for a missing picture; this class does the
 * inflating, the Glide loading and the click wiring. The list belongs to the caller, so adding or
 * removing items needs the caller's notify call.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * Rows of an avatar and a name (the item_user row). What a tap does is left to the listener.
 */
public abstract class AvatarNameAdapter<T> extends RecyclerView.Adapter<AvatarNameAdapter<T>.MyViewHolder> {
    Activity context;
    List<T> datas;
    MyOnItemClickListener myOnItemClickListener;

    public AvatarNameAdapter(Activity context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        T item = datas.get(position);
        // placeholder() serves both while loading and on error, so a null or broken address ends
        // on the same drawable; Glide.with(context) ties the request to the activity's lifecycle.
        Glide.with(context).load(avatarOf(item)).placeholder(placeholder()).error(placeholder()).into(holder.avatar);
        holder.name.setText(nameOf(item));
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, unchanged, to the listener.
                    myOnItemClickListener.OnClickListener(v, position);
                }
            });
        }
    }

    /**
     * Handed to Glide as the image source; a null or failed load shows the placeholder.
     */
    protected abstract String avatarOf(T item);

    /**
     * Set as is on the name view.
     */
    protected abstract String nameOf(T item);

    /** Shown while the avatar loads and when it has none. */
    protected abstract int placeholder();

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
