// Stand-in for com.hyphenate.easeui.widget.EaseChatInputMenu of the app's customised EaseUI 3.x
// module: the input bar under the chat (text field and send button, a "hold to talk" button
// behind the voice switch, and a "+" that opens the extend menu of the items the chat screen
// registered), and a "表情" that opens the big expressions (plain coloured tiles with their names).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final EditText editText;
    private final Button speakButton;
    private final LinearLayout extendMenu;
    private final LinearLayout expressionMenu;
    private ChatInputMenuListener listener;

    /**
     * Only a Context constructor, which builds the whole bar in code; EaseUI's EaseChatInputMenu
     * also has the (Context, AttributeSet) constructors used when it is inflated from a layout,
     * and it needs init() before use, which this stub lacks.
     */
    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final Button voiceSwitch = new Button(context);
        voiceSwitch.setText("语音");
        bar.addView(voiceSwitch);

        editText = new EditText(context);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        speakButton = new Button(context);
        speakButton.setText("按住 说话");
        speakButton.setVisibility(GONE);
        bar.addView(speakButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button expressionButton = new Button(context);
        expressionButton.setText("表情");
        bar.addView(expressionButton);

        Button moreButton = new Button(context);
        moreButton.setText("+");
        bar.addView(moreButton);

        Button sendButton = new Button(context);
        sendButton.setText("发送");
        bar.addView(sendButton);

        extendMenu = new LinearLayout(context);
        extendMenu.setOrientation(HORIZONTAL);
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        expressionMenu = new LinearLayout(context);
        expressionMenu.setVisibility(GONE);
        addView(expressionMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A fixed set of three tiles; in EaseUI the big expressions come from the emojicon groups
        // passed to init and are shown as images rather than as coloured text.
        String[][] expressions = {{"点赞", "em_big_1", "#FFB300"}, {"加油", "em_big_2", "#43A047"}, {"谢谢", "em_big_3", "#1E88E5"}};
        int size = Math.round(64 * getResources().getDisplayMetrics().density);
        for (final String[] expression : expressions) {
            TextView tile = new TextView(context);
            tile.setText(expression[0]);
            tile.setTextColor(Color.WHITE);
            tile.setGravity(Gravity.CENTER);
            tile.setBackgroundColor(Color.parseColor(expression[2]));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            expressionMenu.addView(tile, params);
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expressionMenu.setVisibility(GONE);
                    if (listener != null) {
                        listener.onBigExpressionClicked(new EaseEmojicon(expression[0], expression[1]));
                    }
                }
            });
        }
        expressionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expressionMenu.setVisibility(expressionMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });

        voiceSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toVoice = speakButton.getVisibility() != VISIBLE;
                speakButton.setVisibility(toVoice ? VISIBLE : GONE);
                editText.setVisibility(toVoice ? GONE : VISIBLE);
                voiceSwitch.setText(toVoice ? "键盘" : "语音");
            }
        });
        speakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (content.trim().isEmpty() || listener == null) {
                    return;
                }
                editText.setText("");
                listener.onSendMessage(content);
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the text into the input field, e.g. a chosen quick reply.
     */
    public void setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Adds an item to the extend menu; tapping it closes the menu and calls the listener with the
     * item's id.
     */
    public void registerExtendMenuItem(String name, final int itemId, final ExtendMenuItemClickListener clickListener) {
        // Shown as plain text with no icon, whereas EaseUI draws each extend-menu item as an icon
        // with its name beneath.
        TextView item = new TextView(getContext());
        item.setText(name);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(GONE);
                clickListener.onClick(itemId, v);
            }
        });
        extendMenu.addView(item);
    }
}
