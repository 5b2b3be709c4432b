/*
 * Fills the same item_session rows from a list of Session objects, as a plain RecyclerView adapter
 * with no swipe menu, pinning or long press. onCreateViewHolder inflates and wraps the row in one
 * step. onBindViewHolder then sets the avatar, name, type tag, unread badge, last-message time and
 * digest from the session at that position. The list is the caller's and is read live, so changes
 * appear after the caller notifies the adapter. Row clicks go to an optional listener along with
 * the bound position.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.bean.Session;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;

import java.util.Date;
import java.util.List;

public class SessionWorkAdapter extends RecyclerView.Adapter<SessionWorkAdapter.MyViewHolder> {
    Context context;
    /**
     * The caller's list, held by reference and read on every bind and count.
     */
    List<Session> sessions;

    /**
     * Optional; while it is null, bound rows get no click handler.
     */
    MyOnItemClickListener myOnItemClickListener;

    public SessionWorkAdapter(Context context, List<Session> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_session, parent, false);
        return new SessionWorkAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Avatar edge in pixels, from DensityUtil.dip2px for 55, shared by the remote image and
        // the placeholder.
        int width = DensityUtil.dip2px(context, 55);
        // Only a null avatar falls back to the group placeholder, whatever the session type; any
        // non-null value is handed to Glide as it is.
        if (sessions.get(position).getAvatar() != null) {
            Glide.with(context).load(sessions.get(position).getAvatar()).override(width, width).into(holder.avatar);
        } else {
            Glide.with(context).load(R.mipmap.icon_group_default).override(width, width).into(holder.avatar);
        }
        holder.name.setText(sessions.get(position).getName());
        // Shows at most one tag view: type 1 shows chatType, 2 shows chatType1, 3 shows chatType2,
        // and 0 hides all three. Any other type leaves the three as the previous binding of this
        // recycled row set them.
        switch (sessions.get(position).getType()) {
            case 0:
                holder.chatType.setVisibility(View.GONE);
                holder.chatType1.setVisibility(View.GONE);
                holder.chatType2.setVisibility(View.GONE);
                break;
            case 1:
                holder.chatType.setVisibility(View.VISIBLE);
                holder.chatType1.setVisibility(View.GONE);
                holder.chatType2.setVisibility(View.GONE);
                break;
            case 2:
                holder.chatType.setVisibility(View.GONE);
                holder.chatType1.setVisibility(View.VISIBLE);
                holder.chatType2.setVisibility(View.GONE);
                break;
            case 3:
                holder.chatType.setVisibility(View.GONE);
                holder.chatType1.setVisibility(View.GONE);
                holder.chatType2.setVisibility(View.VISIBLE);
                break;
        }
        int unreadMsgCount = 0;
        // A type 2 session sums its conversations' unread counts, so counts of 1 and 4 give a
        // badge of "5". Any other type reads its single conversation.
        if (sessions.get(position).getType() == 2) {
            for (EMConversation conversation : sessions.get(position).getConversationList()) {
                unreadMsgCount = unreadMsgCount + conversation.getUnreadMsgCount();
            }
        } else {
            unreadMsgCount = sessions.get(position).getConversation().getUnreadMsgCount();
        }
        // Both branches set visibility, so a recycled row never keeps an old badge.
        if (unreadMsgCount > 0) {
            holder.unreadMsgNumber.setVisibility(View.VISIBLE);
            holder.unreadMsgNumber.setText(unreadMsgCount + "");
        } else {
            holder.unreadMsgNumber.setVisibility(View.GONE);
        }
        // Needs a non-null conversation. One whose messages were all deleted shows no time and no
        // text.
        holder.time.setText(sessions.get(position).getConversation().getAllMsgCount() == 0 ? ""
                : DateUtils.getTimestampString(new Date(sessions.get(position).getConversation().getLastMessage().getMsgTime())));
        if (sessions.get(position).getConversation().getAllMsgCount() != 0) {
            //把message内容呈献到列表上
            EMMessage lastMessage = sessions.get(position).getConversation().getLastMessage();
            // The digest text goes through getSmiledText, which yields spannable text, hence
            // BufferType.SPANNABLE.
            holder.message.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);
        } else {
            holder.message.setText("");
        }

        //设置item点击事件
        if (myOnItemClickListener != null) {
            // The handler keeps the position from this bind and passes it on each tap until the
            // row is bound again.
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
        return sessions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView chatType;
        TextView chatType1;
        TextView chatType2;
        TextView name;
        TextView unreadMsgNumber;
        TextView time;
        TextView message;

        /**
         * Caches each child view once per holder; the casts depend on the view classes that
         * item_session uses for these ids.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            chatType = (TextView) itemView.findViewById(R.id.chat_type);
            chatType1 = (TextView) itemView.findViewById(R.id.chat_type1);
            chatType2 = (TextView) itemView.findViewById(R.id.chat_type2);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            message = (TextView) itemView.findViewById(R.id.message);
            unreadMsgNumber = (TextView) itemView.findViewById(R.id.unread_msg_number);
        }
    }
}
