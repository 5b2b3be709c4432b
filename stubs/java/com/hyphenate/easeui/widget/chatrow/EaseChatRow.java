// Stand-in for com.hyphenate.easeui.widget.chatrow.EaseChatRow of the app's customised EaseUI 3.x
// module: one message in the chat list. The frame (time, avatar, nickname and the bubble) is built
// here in code; a subclass puts its content into bubbleLayout in onInflateView and fills it in
// onSetUpView.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.DateUtils;

import java.util.Date;

public abstract class EaseChatRow extends LinearLayout {

    /**
     * What the chat list does when a part of a row is tapped.
     */
    public interface MessageListItemClickListener {
        /**
         * @return true when handled, so the row's own onBubbleClick is skipped
         */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message, View bubble);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    protected final Context context;
    protected final LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected LinearLayout bubbleLayout;

    private final LinearLayout messageRow;
    private final LinearLayout nameAndBubble;
    private MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;

        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        setPadding(10 * dp, 6 * dp, 10 * dp, 6 * dp);

        timeStampView = new TextView(context);
        timeStampView.setTextColor(Color.GRAY);
        timeStampView.setTextSize(12);
        // The whole frame is built in code and reordered by direction in setUpView, whereas EaseUI
        // inflates a separate XML layout for sent and received rows.
        addView(timeStampView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        messageRow = new LinearLayout(context);
        messageRow.setOrientation(HORIZONTAL);
        addView(messageRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        userAvatarView = new ImageView(context);
        userAvatarView.setLayoutParams(new LayoutParams(40 * dp, 40 * dp));

        nameAndBubble = new LinearLayout(context);
        nameAndBubble.setOrientation(VERTICAL);
        nameAndBubble.setPadding(8 * dp, 0, 8 * dp, 0);
        usernickView = new TextView(context);
        usernickView.setTextColor(Color.GRAY);
        usernickView.setTextSize(12);
        nameAndBubble.addView(usernickView);
        bubbleLayout = new LinearLayout(context);
        bubbleLayout.setOrientation(VERTICAL);
        bubbleLayout.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
        nameAndBubble.addView(bubbleLayout);
        messageRow.addView(userAvatarView);
        messageRow.addView(nameAndBubble);

        onInflateView();
        onFindViewById();
    }

    /**
     * Shows the message at the position: the time when it is the first one or more than a minute
     * after the one before, the sender's avatar and (for received messages) nickname, and the bubble
     * on the left (received) or the right (sent).
     */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;

        EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > 60 * 1000) {
            timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            timeStampView.setVisibility(VISIBLE);
        } else {
            timeStampView.setVisibility(GONE);
        }

        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        messageRow.removeAllViews();
        if (received) {
            messageRow.addView(userAvatarView);
            messageRow.addView(nameAndBubble);
        } else {
            messageRow.addView(nameAndBubble);
            messageRow.addView(userAvatarView);
        }
        messageRow.setGravity(received ? Gravity.START : Gravity.END);
        nameAndBubble.setGravity(received ? Gravity.START : Gravity.END);
        bubbleLayout.setBackgroundColor(received ? Color.WHITE : 0xFFB2E281);

        EaseUser user = EaseUI.getInstance().getUserProfileProvider() == null ? null
                : EaseUI.getInstance().getUserProfileProvider().getUser(message.getFrom());
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(context).load(user.getAvatar()).into(userAvatarView);
        } else {
            userAvatarView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
        if (received) {
            String nick = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : message.getFrom();
            // A patient is shown with the exclusive doctor, as the app's patient lists do.
            if (user != null && !TextUtils.isEmpty(user.getExclusiveDoctorName())) {
                nick = user.getExclusiveDoctorName() + "医生#" + nick;
            }
            usernickView.setText(nick);
            usernickView.setVisibility(VISIBLE);
        } else {
            usernickView.setVisibility(GONE);
        }

        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EaseChatRow.this.itemClickListener == null || !EaseChatRow.this.itemClickListener.onBubbleClick(EaseChatRow.this.message)) {
                    onBubbleClick();
                }
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (EaseChatRow.this.itemClickListener != null) {
                    EaseChatRow.this.itemClickListener.onBubbleLongClick(EaseChatRow.this.message, v);
                }
                return true;
            }
        });
        userAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EaseChatRow.this.itemClickListener != null) {
                    EaseChatRow.this.itemClickListener.onUserAvatarClick(EaseChatRow.this.message.getFrom());
                }
            }
        });
        userAvatarView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (EaseChatRow.this.itemClickListener != null) {
                    EaseChatRow.this.itemClickListener.onUserAvatarLongClick(EaseChatRow.this.message.getFrom());
                }
                return true;
            }
        });

        onSetUpView(message);
        onUpdateView();
    }

    /**
     * Adds the row's own views to bubbleLayout.
     */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /**
     * Refreshes the parts that depend on the message's state.
     */
    protected abstract void onUpdateView();

    /**
     * Fills the row's views from the message (also in the field message).
     */
    protected abstract void onSetUpView(EMMessage... messages);

    /**
     * The row's own reaction to a bubble tap, when the list's listener did not handle it.
     */
    protected abstract void onBubbleClick();
}
