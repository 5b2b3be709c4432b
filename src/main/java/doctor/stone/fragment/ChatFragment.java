/*
 * Extends the EaseUI chat screen with this app's behaviour: it registers itself as the chat
 * helper, sends typed text either to the current peer or, when opened for a bulk send, to each id
 * in the "hxIds" argument, and gives "advice", "question" and "question_reply" text messages their
 * own row view and detail screens. Long-pressing a bubble opens a popup whose copy, delete and
 * save listeners act on that one message. Extend-menu items start picker screens for a result, and
 * onActivityResult either refreshes the list or fills the input box. A "REFRESH_CHAT" broadcast,
 * registered in initView and unregistered in onDestroy, reloads the message list.
 */
package doctor.stone.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.activity.AdviceDetailActivity;
import doctor.stone.activity.AdviceTemplateListActivity;
import doctor.stone.activity.DoctorDetailActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.QuestionListActivity;
import doctor.stone.activity.QuickReplySelectActivity;
import doctor.stone.activity.WebViewActivity;
import doctor.stone.api.UrlContact;
import doctor.stone.api.UserApi;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.Patient;
import doctor.stone.bean.User;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.constant.PointType;
import doctor.stone.manager.UserManager;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.ImageUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.StringUtil;
import doctor.stone.view.ChatRowAdvice;

import java.util.ArrayList;

import okhttp3.Call;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Request code for the quick-reply picker; its text is used only when the picker returns OK
     * below.
     */
    public static final int QUICK_REPLY = 11;// 快捷回复
    public static final int OK = 13;

    /**
     * Request code for the question-form list; on return the list is refreshed whatever the result
     * code.
     */
    public static final int FORM = 12;

    /**
     * Starts false and flips to true on the first outgoing message, so the conversation-list
     * refresh broadcast goes out once per fragment instance.
     */
    private boolean isSend=false;

    /**
     * Re-read from the fragment arguments on every send; only the value 1 selects the bulk-send
     * branch.
     */
    private int easeCharMore=0;// 判断是否从群发跳转过来的

    /**
     * Request code for the advice template list; handled like FORM in onActivityResult.
     */
    public static final int SELECT_ADVICE = 14;
    private ArrayList hxIds;

    @Override
    protected void initView() {
        super.initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_CHAT");
        // Registered on the host activity, so onDestroy must unregister on the same activity or
        // the receiver stays attached.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Any "REFRESH_CHAT" broadcast reloads the whole message list; the intent's extras are not
     * read.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            messageList.refresh();
        }
    };

    @Override
    protected void setUpView() {
        // Set before the base setup runs, so this fragment is already the helper while the base
        // class builds its views.
        setChatFragmentListener(this);

        super.setUpView();
        hideTitleBar();

        // Chat type 3 has no input bar, which leaves the conversation read-only.
        if (type == 3) {
            inputMenu.setVisibility(View.GONE);
        }
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(String content) {
                Log.e("RENJIE", "子类发送");
                // In bulk mode toChatUsername is overwritten with each id before sendTextMessage,
                // so one copy goes to every id; with hxIds ["a","b"] two messages are sent and
                // toChatUsername ends as "b".
                easeCharMore = fragmentArgs.getInt("EaseCharMore", 0);
                if (easeCharMore == 1) {
                    hxIds = fragmentArgs.getStringArrayList("hxIds");
                    for (int i = 0; i < hxIds.size(); i++) {
                        Log.e("RENJIE", hxIds.get(i) + "    环信id");
                        toChatUsername = "" + hxIds.get(i);
                        sendTextMessage(content);
                    }

                } else {
                    sendTextMessage(content);
                }

                // After sending in a one-to-one chat of type 1, points of type DHFHZZX are
                // recorded for the peer's user id; an id of -1 from hxIdtoUserId skips this.
                if (chatType == 1 && type == 1) {
                    int id = StringUtil.hxIdtoUserId(toChatUsername);
                    if (id != -1)
                        UserManager.getInstance().userPointGet(PointType.DHFHZZX, id);
                }
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Touches on the speak button go to the recorder view, and a finished recording is
                // sent with its file path and length.
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event,
                        new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                            @Override
                            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                                sendVoiceMessage(voiceFilePath, voiceTimeLength);
                            }
                        });
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }

        });


    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Only the first message passing through here triggers the broadcast; later messages just
        // get the attribute below.
        if (!isSend){
            getActivity().sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
            isSend = !isSend;
        }

        // Set on every outgoing message, including each copy of a bulk send.
        message.setAttribute("em_force_notification", true);

    }

    /**
     * Ignores taps on the support account (id read from App.map) and on the user's own IM id; any
     * other username is parsed as the digits after its last '-' ("x-42" gives 42), and non-digits
     * throw NumberFormatException.
     */
    @Override
    public void onAvatarClick(String username) {

        if (username.equals(App.map.get("doctor.im.support").getValue())){
            return;
        }

        if (username.equals(UrlContact.getEMUserId(App.user.getId()))){
            return;
        }

        //头像点击事件
        UserApi.getUserWithID(Integer.parseInt(username.substring(username.lastIndexOf("-") + 1, username.length())), new APIResponseCallback<User>(User.class) {
            @Override
            public void onResponse(ResponseWrapper<User> response, int id) {
                if (response.getCode() == 200) {
                    User result = response.getResult();
                    // Serialising the User to JSON and reading it back as Doctor or Patient
                    // carries the shared fields over to the subtype the detail screens expect.
                    String json = new Gson().toJson(result);
                    if (result.getType().equals("DOCTOR")) {
                        Doctor doctor = new Gson().fromJson(json, Doctor.class);
                        Bundle doctorData = new Bundle();
                        doctorData.putSerializable("doctor", doctor);
                        // Any type other than "DOCTOR" is treated as a patient and opened in the
                        // chat variant of the patient screen.
                        doctorData.putInt("type", 2);
                        IntentUtil.startActivity(getActivity(), DoctorDetailActivity.class, doctorData);
                    } else {
                        Patient patient = new Gson().fromJson(json, Patient.class);
                        Bundle patientData = new Bundle();
                        patientData.putSerializable("patient", patient);
                        patientData.putInt("type", PatientDetailActivity.DETAIL_WITH_CHAT);

                        IntentUtil.startActivity(getActivity(), PatientDetailActivity.class, patientData);
                    }
                }
            }

            // Request failures are ignored, so the tap does nothing.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * Messages without a "type" attribute throw HyphenateException, which is caught, so plain
     * messages open nothing; false is returned in every case.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，如需覆盖，return true
        try {
            String type = message.getStringAttribute("type");
            Bundle bundle = new Bundle();
            // For advice the message's int "id" is the advice and the patient is the current chat
            // peer.
            if (type.equals("advice")) {
                int id = message.getIntAttribute("id");
                // The patient id is parsed from toChatUsername, so that id must yield digits.
                int patientId = Integer.parseInt(StringUtil.getIdByHXId(toChatUsername));
                AdviceDetailActivity.show(getActivity(), id, AdviceDetailActivity.PATIENT, patientId);
            } else if (type.equals("question")) {
                bundle.putString("title", "问诊表单详情");
                bundle.putString("url", UrlContact.patient_question + "/" + message.getStringAttribute("id") + "/toNewDetail");
                IntentUtil.startActivity(getActivity(), WebViewActivity.class, bundle);
            } else if (type.equals("question_reply")) {
                bundle.putString("title", "问诊表单详情");
                bundle.putString("url", UrlContact.patient_question + "/" + message.getStringAttribute("id") + "/toNewDetail");
                IntentUtil.startActivity(getActivity(), WebViewActivity.class, bundle);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message, View v) {
        // Builds a fresh popup per long press; each listener below gets this popup and message, so
        // no state is shared between presses.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_chatrow, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView item_copy = (TextView) contentView.findViewById(R.id.item_copy);
        TextView item_delete = (TextView) contentView.findViewById(R.id.item_delete);
        TextView item_save = (TextView) contentView.findViewById(R.id.item_save);

        View line2 = contentView.findViewById(R.id.line2);
        View line = contentView.findViewById(R.id.line);

        // Copy is offered only for text messages, and its separator line is hidden with it.
        if (message.getType() != EMMessage.Type.TXT) {
            item_copy.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // Save and its separator are shown only for image messages, because SaveOnClickListener
        // casts the body to an image body.
        if (message.getType() == EMMessage.Type.IMAGE) {
            item_save.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
        // The body's string form is the copy source; trimContent strips its wrapper before it
        // reaches the clipboard.
        String content = message.getBody().toString();

        item_copy.setOnClickListener(new CopyOnClickListener(popupWindow, trimContent(content)));
        item_delete.setOnClickListener(new DeleteOnClickListener(popupWindow, message));
        item_save.setOnClickListener(new SaveOnClickListener(popupWindow, message));
        popupWindow.setFocusable(true);
        // A background drawable lets the focusable popup close when the user touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shifts the popup up by the bubble height plus 30dp so it sits over the bubble; a 100px
        // bubble at density 2 gives a y offset of -160px, with x moved 5dp right.
        int maxHeight = v.getHeight() + DensityUtil.dip2px(getActivity(), 30);
        popupWindow.showAsDropDown(v, DensityUtil.dip2px(getActivity(), 5), -maxHeight);
    }

    /**
     * 去掉多余内容
     */
    private String trimContent(String content) {
        // Empty input or anything under 6 characters gives "".
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        int length = content.length();
        if (length < 6) {
            return "";
        }
        // Removes every txt:" prefix and then the last character: txt:"hi" becomes hi" and then
        // hi.
        String temp = content.replace("txt:\"", "");
        return temp.substring(0, temp.length() - 1);
    }

    /**
     * Maps the three custom text types to the ChatRowAdvice view, one row type for received and
     * one for sent.
     */
    public class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            //number of custom chat row types: received and sent
            return 2;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Returns 1 for received and 2 for sent custom messages, and 0 for everything else,
            // including text without a "type" attribute, whose exception is caught.
            if (message.getType() == EMMessage.Type.TXT) {
                try {
                    if (message.getStringAttribute("type").equals("advice")
                            || message.getStringAttribute("type").equals("question")
                            || message.getStringAttribute("type").equals("question_reply")) {
                        return message.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Uses the same three-type test as getCustomChatRowType, so a message given a custom
            // type always gets a ChatRowAdvice; other messages get null.
            if (message.getType() == EMMessage.Type.TXT) {
                try {
                    if (message.getStringAttribute("type").equals("advice")
                            || message.getStringAttribute("type").equals("question")
                            || message.getStringAttribute("type").equals("question_reply")) {
                        return new ChatRowAdvice(getActivity(), message, position, adapter);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Only items 3, 4 and 5 are handled; any other id does nothing, and false is returned for
        // all.
        switch (itemId) {
            case 3:
                Bundle bundle = new Bundle();
                // The role from the fragment arguments is passed on so the picker can choose which
                // replies to list.
                bundle.putInt("to_type_role", getArguments().getInt("to_type_role"));
                Log.e("test1", bundle.getInt("to_type_role") + "");
                startActivityForResult(new Intent(
                                getActivity(), QuickReplySelectActivity.class).putExtra("bundle",
                        bundle),
                        QUICK_REPLY);
                break;
            case 4:
                bundle = new Bundle();
                // Items 4 and 5 both take the patient id from toChatUsername, which must yield
                // digits or parseInt throws.
                bundle.putInt("patientId", Integer.parseInt(StringUtil.getIdByHXId(toChatUsername)));
                Intent intent = new Intent(getActivity(), QuestionListActivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, FORM);
                break;
            case 5:
                bundle = new Bundle();
                bundle.putInt("patientId", Integer.parseInt(StringUtil.getIdByHXId(toChatUsername)));
                intent = new Intent(getActivity(), AdviceTemplateListActivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, SELECT_ADVICE);
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Form and advice screens may have sent messages, so the list is refreshed and the last
        // message selected whatever the result code.
        if (requestCode == SELECT_ADVICE || requestCode == FORM) {
            messageList.refreshSelectLast();
        } else if (requestCode == QUICK_REPLY && resultCode == OK) {
            inputMenu.setText(data.getStringExtra("quick_reply_content"));
        }
    }

    public class SaveOnClickListener implements View.OnClickListener {

        private PopupWindow popupWindow;
        private EMMessage message;

        public SaveOnClickListener(PopupWindow popupWindow, EMMessage message) {
            this.popupWindow = popupWindow;
            this.message = message;
        }


        @Override
        public void onClick(View v) {
            // Loads the image's remote URL as a bitmap and saves it to the gallery once ready; a
            // failed load saves nothing.
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            Glide.with(getActivity()).load(body.getRemoteUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ImageUtil.saveImageToGallery(getActivity(), resource);
                }
            });
        }
    }


    public class DeleteOnClickListener implements View.OnClickListener {
        private PopupWindow popupWindow;
        private EMMessage message;

        public DeleteOnClickListener(PopupWindow popupWindow, EMMessage message) {
            this.popupWindow = popupWindow;
            this.message = message;
        }


        @Override
        public void onClick(View v) {
            // Removes the message from its conversation, looked up by the message's user name,
            // then closes the popup and redraws the list without it.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getUserName());
            conversation.removeMessage(message.getMsgId());
            popupWindow.dismiss();
            messageList.refresh();
        }
    }

    public class CopyOnClickListener implements View.OnClickListener {
        private PopupWindow popupWindow;
        private String content;

        public CopyOnClickListener(PopupWindow popupWindow, String content) {
            this.popupWindow = popupWindow;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the trimmed text under the label "Label", shows a confirmation toast, then
            // closes the popup.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", content));
            showChatroomToast("文本已经复制成功！");
            popupWindow.dismiss();
        }
    }
}
