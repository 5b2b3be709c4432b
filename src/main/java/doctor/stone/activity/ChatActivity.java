/*
 * Reads the chat settings from the launching bundle, picks one of three setups (group,
 * multi-person or one-to-one), then adds a ChatFragment to R.id.content. Each branch sets
 * chat_type and toType and may put an action in the title bar. Those values are copied into the
 * fragment's arguments, so the branches must finish before the fragment is built. onResume resets
 * the EaseUI notifier. onDestroy clears the "isSupport" flag and sends a broadcast when the peer
 * matches the support id.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velritix.ui.FWebViewActivity;
import com.hyphenate.easeui.controller.EaseUI;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.constant.ActionConstant;
import doctor.stone.fragment.ChatFragment;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.util.StringUtil;

import java.util.ArrayList;

public class ChatActivity extends BaseTitileActivity {

    public static final int CHAT_SERVICE = 0;
    public static final int CHAT_PATIENT = 1;
    public static final int CHAT_DOCTOR = 2;
    public static final int NOTIFICATION = 3;
    /**
     * Bundle keys shared with callers; CHAT_TYPE is also the key for the fragment argument, so the
     * value read here reaches ChatFragment under the same name.
     */
    public static final String CHAT_NAME = "chatName";
    public static final String CHAT_TYPE = "chat_type";
    public static final String CHAT_PATIENT_ID = "chatPatientId";
    String userId = "", chatName = "";
    int type, easeCharMore = 0;
    int chat_type = 1;
    /**
     * Stays empty unless the bundle holds a non-null "second_title", so the equals check and the
     * name joins in initView never see null.
     */
    String secondTitleStr = "";
    int toType = 0;//传给聊天页的目标角色
    private ArrayList hxIds;
    private String chatGroupName = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        userId = bundle.getString("userId");
        type = bundle.getInt("chatType");
        easeCharMore = bundle.getInt("EaseCharMore", 0);
        if (bundle.getString("second_title") != null) {
            secondTitleStr = bundle.getString("second_title");
        }
        if (!StringUtil.isNULL(secondTitleStr))
            setSecondTitle(secondTitleStr);
        chatName = bundle.getString(CHAT_NAME);
        // Group chat (type 2) takes priority over easeCharMore. The group name joins both titles,
        // e.g. chatName "A" and second title "B" give "AB", which becomes the member screen's
        // title.
        if (type == 2) {//群聊
            chat_type = bundle.getInt(CHAT_TYPE, 1);
            chatGroupName = chatName + secondTitleStr;
            // Only an exact match with the doctor-group label sets target role 2; every other
            // group gets 3.
            if (secondTitleStr.equals("医生群聊"))
                toType = 2;
            else
                toType = 3;
            // The icon opens ChatGroupMemberActivity and passes userId as the discussion group id
            // that screen queries.
            setRightImg(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", chatGroupName);
                    bundle.putString("discussionGroupId", userId);
                    IntentUtil.startActivity(ChatActivity.this, ChatGroupMemberActivity.class, bundle);
                }
            }, R.mipmap.icon_group_member);
        } else if (easeCharMore == 1) {//多人聊天
            // hxIds is filled only here and forwarded only when easeCharMore is 1, which is the
            // condition for this branch.
            hxIds = bundle.getStringArrayList("hxIds");
            chat_type = bundle.getInt(CHAT_TYPE, 1);
            chatGroupName = chatName + secondTitleStr;
            toType = 1;
        } else {
            chat_type = bundle.getInt(CHAT_TYPE, 1);
            // chat_type defaults to 1 when absent, so a one-to-one chat with no type targets a
            // patient; any other value gives role 0.
            if (chat_type == 1) {
                toType = 1;//单聊目标是病患
                final String patientId = bundle.getString("patientId");
                // The record button appears only for a non-empty patientId and opens that
                // patient's record URL in a web view.
                if (!TextUtils.isEmpty(patientId))
                    setRightTxt(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FWebViewActivity.show(ChatActivity.this, UrlContact.getPatientRecordUrl(patientId)
                                    , "病历", bundle);
                        }
                    }, "病历");
            } else {
                toType = 0;
            }
        }
        setTitle(chatName);
        setBack();
        // The fragment sees only these arguments; to_type_role carries toType.
        ChatFragment chatFragment = new ChatFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        arguments.putInt("chatType", type);
        arguments.putInt(CHAT_TYPE, chat_type);
        arguments.putInt("EaseCharMore", easeCharMore);
        arguments.putInt("to_type_role", toType);
        if (easeCharMore == 1)
            arguments.putStringArrayList("hxIds", hxIds);
        chatFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.content, chatFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the EaseUI notifier each time this chat comes back to the foreground.
        EaseUI.getInstance().getNotifier().reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares the peer with the value App.map holds under "doctor.im.support"; on a match the
        // flag is cleared before RECIEVER_NEW_SUPPORT goes out.
        if (userId.equals(App.map.get("doctor.im.support").getValue())) {//关闭即时沟通提醒
            SharedPreferencUtil.putValue("isSupport", false);
            sendBroadcast(new Intent().setAction(ActionConstant.RECIEVER_NEW_SUPPORT));
        }
    }
}
