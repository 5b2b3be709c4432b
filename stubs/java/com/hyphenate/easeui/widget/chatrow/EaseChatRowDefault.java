// Part of the stand-in for the EaseUI 3.x chat rows (EaseChatRowText / EaseChatRowImage /
// EaseChatRowVoice in one): the row of a message no custom provider claims. Text is shown as
// text, a picture as an image, a voice message as its length and played on tap.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.io.File;
import java.io.IOException;

public class EaseChatRowDefault extends EaseChatRow {

    private TextView contentView;
    private ImageView imageView;

    public EaseChatRowDefault(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(15);
        bubbleLayout.addView(contentView);
        int size = Math.round(120 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setLayoutParams(new LayoutParams(size, size));
        bubbleLayout.addView(imageView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView(EMMessage... messages) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            contentView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            File local = new File(body.getLocalUrl());
            if (local.exists()) {
                Glide.with(context).load(local).into(imageView);
            } else {
                Glide.with(context).load(body.getRemoteUrl()).into(imageView);
            }
        } else {
            imageView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            if (message.getType() == EMMessage.Type.VOICE) {
                contentView.setText(((EMVoiceMessageBody) message.getBody()).getLength() + "\"");
            } else {
                contentView.setText(EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()));
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // A tapped picture does nothing in this stub, whereas EaseUI's image row opens it full
        // screen.
        if (message.getType() != EMMessage.Type.VOICE) {
            return;
        }
        // Plays only the local file, with no animation and no download of a voice message that is
        // not yet stored locally, unlike EaseUI's voice row.
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (IOException | RuntimeException e) {
            player.release();
            Toast.makeText(context, "语音无法播放", Toast.LENGTH_SHORT).show();
        }
    }
}
