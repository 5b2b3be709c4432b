/*
 * Shows the caller's Doctor list as rows that a swipe menu can wrap: SwipeMenuAdapter takes the
 * content view from onCreateContentView and the holder from onCompatCreateViewHolder. Each bind
 * loads the avatar through Glide, fills the name from the nickname and the description line from
 * the hospital name. The holder also finds the tick box, so HospitalDoctorAdapter can reuse this
 * holder and bind.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.bean.Doctor;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * Doctor rows (avatar, name and hospital) that a swipe menu list can wrap. The tick
 * box stays hidden here; HospitalDoctorAdapter shows it.
 */
public class DoctorAdapter extends SwipeMenuAdapter<DoctorAdapter.MyViewHolder> {
    Activity context;
    List<Doctor> datas;
    MyOnItemClickListener myOnItemClickListener;

    public DoctorAdapter(Activity context, List<Doctor> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_doctor, parent, false);
    }

    @Override
    public MyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Doctor doctor = datas.get(position);
        // Placeholder and error use the same icon, so a doctor without an avatar looks the same as
        // one still loading.
        Glide.with(context).load(doctor.getAvatar()).placeholder(R.mipmap.icon_avatar_doctor).error(R.mipmap.icon_avatar_doctor).into(holder.avatar);
        holder.name.setText(doctor.getNickname());
        holder.description.setText(doctor.getHospitalName());
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bind-time position, an index into datas.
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
        TextView name, description;
        /**
         * Found for every row but touched only by subclasses; here its visibility is whatever
         * item_doctor sets.
         */
        CheckBox select;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            description = (TextView) itemView.findViewById(R.id.description);
            select = (CheckBox) itemView.findViewById(R.id.select);
        }
    }
}
