/*
 * Each entry in the caller's list is an image address; a row is just that image in a
 * CircleImageView, loaded by Glide. A tap passes the row's index to the listener, if one was set
 * before binding. PatientWorkAdapter reuses this row unchanged.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * A strip of round avatars, one per URL in the list. A missing or failing URL shows the default
 * head.
 */
public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.MyViewHolder> {
    Activity context;
    List<String> datas;
    MyOnItemClickListener myOnItemClickListener;

    public HeadAdapter(Activity context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_head, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // head_default covers both the wait and a failed load; starting a new load into a recycled
        // view replaces the earlier request for that view.
        Glide.with(context).load(datas.get(position)).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).into(holder.avatar);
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
        CircleImageView avatar;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
