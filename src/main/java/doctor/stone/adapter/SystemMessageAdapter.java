/*
 * Shows system messages from FriendApply items in a swipe-menu RecyclerView, with two row kinds
 * chosen by isFriendApply. A friend request row shows the sender's avatar, a title saying that the
 * sender wants to add the user as a friend, the creation time, and accept and refuse buttons. Any
 * other item shows only its content text and its time. Button taps go to the
 * SystemMessageOnClickListener with the row position, and the caller acts on its own list.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.bean.FriendApply;
import doctor.stone.util.DateUtil;
import doctor.stone.util.StringUtil;

import java.util.List;

public class SystemMessageAdapter extends SwipeMenuAdapter<SystemMessageAdapter.MyViewHolder> {
    Context context;
    List<FriendApply> data;

    /**
     * Must be set before a friend request button is tapped, because the click handlers call it
     * without a null check.
     */
    SystemMessageOnClickListener myOnItemClickListener;

    public SystemMessageAdapter(Context context, List<FriendApply> data) {
        this.context = context;
        this.data = data;
    }

    public void setMyOnItemClickListener(SystemMessageOnClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
    }

    @Override
    public SystemMessageAdapter.MyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new SystemMessageAdapter.MyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (data.get(position).isFriendApply()) {
            // Friend requests read getUser(), which must be non-null; when StringUtil.isNULL
            // reports the avatar URL, the head_default image is used instead.
            if (StringUtil.isNULL(data.get(position).getUser().getAvatar())) {
                Glide.with(context).load(R.mipmap.head_default).into(holder.avatar);
            } else {
                Glide.with(context).load(data.get(position).getUser().getAvatar()).into(holder.avatar);
            }
            // The time text is DateUtil's date and time for getCreateAt, joined by one space.
            holder.time.setText(DateUtil.getDate(data.get(position).getCreateAt()) + " " + DateUtil.getTime(data.get(position).getCreateAt()));
            holder.title.setText(data.get(position).getUser().getNickname() + "想添加您为好友");
            // Each handler keeps this bind's position and passes it to onAccept or onRefuse.
            holder.accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.onAccept(position);
                }
            });
            holder.refused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.onRefuse(position);
                }
            });
            // Turning these views back on is needed because a recycled row may come from a plain
            // message that hid them.
            holder.accept.setVisibility(View.VISIBLE);
            holder.refused.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.VISIBLE);
        } else {
            // Hides the avatar and both buttons; any earlier click handlers stay attached, but a
            // GONE view takes no taps.
            holder.avatar.setVisibility(View.GONE);
            holder.title.setText(data.get(position).getContent());
            holder.time.setText(DateUtil.getDate(data.get(position).getCreateAt()) + " " + DateUtil.getTime(data.get(position).getCreateAt()));
            holder.accept.setVisibility(View.GONE);
            holder.refused.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView accept;
        TextView refused;
        TextView time;
        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            accept = (TextView) itemView.findViewById(R.id.accept);
            time = (TextView) itemView.findViewById(R.id.time);
            refused = (TextView) itemView.findViewById(R.id.refused);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Callback for the two friend request buttons; each method gets the adapter position recorded
     * at bind time.
     */
    public interface SystemMessageOnClickListener {
        public void onAccept(int position);

        public void onRefuse(int position);
    }
}
