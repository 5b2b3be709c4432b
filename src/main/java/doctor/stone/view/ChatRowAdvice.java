/*
 * EaseUI chat row for the app's card messages. EaseChatRow calls onInflateView, onFindViewById and
 * onSetUpView in that order. This class puts its own layout into the bubble, finds two text views
 * and fills them from the message's string attributes. The "type" attribute is the one the sending
 * screen sets, for example "advice" when a template is sent to a patient.
 */
package doctor.stone.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import doctor.stone.R;

/**
 * Chat row of an advice, question or question_reply message: a card with the message's title
 * attribute and what kind of card it is. Tapping it is handled by ChatFragment.onMessageBubbleClick.
 */
public class ChatRowAdvice extends EaseChatRow {

    private TextView title;
    private TextView type;

    public ChatRowAdvice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The card layout is inflated inside bubbleLayout, the bubble area the base row owns,
        // rather than replacing the row.
        inflater.inflate(R.layout.chat_row_advice, bubbleLayout);
    }

    @Override
    protected void onFindViewById() {
        title = (TextView) findViewById(R.id.advice_title);
        type = (TextView) findViewById(R.id.advice_type);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView(EMMessage... messages) {
        // A message without a title attribute shows an empty title.
        title.setText(message.getStringAttribute("title", ""));
        // advice → 咨询建议, question → 问诊表单, question_reply → 问诊表单回复
        switch (message.getStringAttribute("type", "")) {
            case "advice":
                type.setText("咨询建议");
                break;
            case "question":
                type.setText("问诊表单");
                break;
            // Any type other than advice and question shows the form-reply label, a missing type
            // included, since it reads as "".
            default:
                type.setText("问诊表单回复");
                break;
        }
    }

    @Override
    protected void onBubbleClick() {

    }
}
