/*
 * Binds a list of Session objects into swipeable chat rows, each showing an avatar, a name, a type
 * tag, an unread badge, the time of the last message and a digest of that message.
 * onCreateContentView inflates the row and onCompatCreateViewHolder wraps it, after which
 * onBindViewHolder fills every view from the session at that position. The adapter keeps the
 * caller's list and reads it on each bind, so a change to that list shows only after the caller
 * notifies the adapter. Pinned sessions get their own view type and a different row background.
 * Clicks and long presses go to an optional listener along with the row position.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.bean.Session;
import doctor.stone.inf.MyOnItemClickAndLongClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.StringUtil;

import java.util.Date;
import java.util.List;

public class SessionAdapter extends SwipeMenuAdapter<SessionAdapter.MyViewHolder> {
    /**
     * Supplies the inflater, the Glide requests and the colour lookups.
     */
    Context context;
    /**
     * The caller's list, held by reference; getItemCount and every bind read it directly.
     */
    List<Session> sessions;

    /**
     * Optional; while it is null, bound rows get no click or long-click handlers.
     */
    MyOnItemClickAndLongClickListener myOnItemClickListener;

    public SessionAdapter(Context context, List<Session> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    /**
     * Pinned sessions report view type 1, so RecyclerView recycles their holders apart from
     * unpinned rows; every other row keeps the base class's type.
     */
    public int getItemViewType(int position) {
        if (sessions.get(position).isStick()){
            return 1;
        }
        return super.getItemViewType(position);
    }

    public void setMyOnItemClickListener(MyOnItemClickAndLongClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_session, parent, false);
    }

    @Override
    public SessionAdapter.MyViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return new SessionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SessionAdapter.MyViewHolder holder, int position) {
        // Avatar edge in pixels, from DensityUtil.dip2px for 55, used by every Glide request below
        // so that remote images and placeholders get the same size.
        int width = DensityUtil.dip2px(context, 55);
        int type = sessions.get(position).getType();
        //头像
        if (!StringUtil.isNULL(sessions.get(position).getAvatar())) {
            Glide.with(context).load(sessions.get(position).getAvatar()).override(width, width).into(holder.avatar);
        } else {
            // With no avatar URL, type 0 picks a doctor or patient placeholder by getTypeString,
            // matched case-sensitively against "DOCTOR"; any other type gets the group
            // placeholder. For example, type 0 with "PATIENT" gives the patient icon, and type 3
            // gives the group icon.
            if (type == 0) {
                if ("DOCTOR".equals(sessions.get(position).getTypeString())) {
                    Glide.with(context).load(R.mipmap.icon_avatar_doctor).override(width, width).into(holder.avatar);
                } else {
                    Glide.with(context).load(R.mipmap.icon_avatar_patient).override(width, width).into(holder.avatar);
                }
            } else {
                Glide.with(context).load(R.mipmap.icon_avatar_group_default).override(width, width).into(holder.avatar);
            }
        }
        holder.name.setText(sessions.get(position).getName());
        // Shows at most one of the three tag views: type 1 shows chatType, 2 shows chatType1, 3
        // shows chatType2, and 0 hides all three. A type outside 0 to 3 leaves them as the row's
        // previous binding set them.
        switch (type) {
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
        // A type 2 session gathers several conversations, so its badge is their sum: unread counts
        // of 3, 0 and 2 give "5". Other types read the single conversation, which must then be
        // non-null.
        if (sessions.get(position).getType() == 2) {
            for (EMConversation conversation : sessions.get(position).getConversationList()) {
                unreadMsgCount = unreadMsgCount + conversation.getUnreadMsgCount();
            }
        } else {
            unreadMsgCount = sessions.get(position).getConversation().getUnreadMsgCount();
        }
        // Both branches set visibility, so a recycled row never shows the previous session's
        // badge.
        if (unreadMsgCount > 0) {
            holder.unreadMsgNumber.setVisibility(View.VISIBLE);
            holder.unreadMsgNumber.setText(unreadMsgCount + "");
        } else {
            holder.unreadMsgNumber.setVisibility(View.GONE);
        }
        // This runs for every type, including type 2, so getConversation() must be non-null. A
        // conversation whose messages were all deleted shows no time and no text.
        holder.time.setText(sessions.get(position).getConversation().getAllMsgCount() == 0 ? ""
                : DateUtils.getTimestampString(new Date(sessions.get(position).getConversation().getLastMessage().getMsgTime())));
        if (sessions.get(position).getConversation().getAllMsgCount() != 0) {
            //把message内容呈献到列表上
            EMMessage lastMessage = sessions.get(position).getConversation().getLastMessage();
            // getMessageDigest turns the last message into display text, and getSmiledText turns
            // that text into spannable text, hence the SPANNABLE buffer type.
            holder.message.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);
        } else {
            holder.message.setText("");
        }


        //设置item点击事件
        if (myOnItemClickListener != null) {
            // The handlers capture the position at bind time, so they report that index until the
            // row is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.OnClickListener(v, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myOnItemClickListener.OnLongClickListener(v, position);
                    // The long press is consumed, so no click follows when the finger lifts.
                    return true;
                }
            });
        }

        // A colour is set on every bind, so a recycled row from a pinned session does not carry
        // its background into an unpinned one, or the reverse.
        if (sessions.get(position).isStick()){
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.app_bg_color));
        }else {
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * parent is the row's root (id parent), whose background marks pinned rows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the row, found by the id parent; only its background is changed here.
         */
        RelativeLayout parent;
        CircleImageView avatar;
        TextView chatType;
        TextView chatType1;
        TextView chatType2;
        TextView name;
        TextView unreadMsgNumber;
        TextView time;
        TextView message;

        /**
         * Looks up each child view once, so binds avoid repeated findViewById calls; the casts
         * throw if item_session gives these ids views of other classes.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            parent = (RelativeLayout) itemView.findViewById(R.id.parent);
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
