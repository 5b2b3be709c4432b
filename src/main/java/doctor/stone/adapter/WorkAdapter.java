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
import doctor.stone.bean.WorkGroup;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * Work groups with avatar and name, in the user row layout. A group without an avatar shows the
 * default group icon.
 */
public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.MyViewHolder> {
    Activity context;
    List<WorkGroup> datas;
    MyOnItemClickListener myOnItemClickListener;

    public WorkAdapter(Activity context, List<WorkGroup> datas) {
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
        WorkGroup workGroup = datas.get(position);
        Glide.with(context).load(workGroup.getAvatar()).placeholder(R.mipmap.icon_group_default).error(R.mipmap.icon_group_default).into(holder.avatar);
        holder.name.setText(workGroup.getName());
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
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
