/*
 * Shows the patient group chats of one work group, newest first, and opens ChatActivity for the
 * tapped chat. loadConversationList reads the chat SDK's local conversations that have messages,
 * sorted by last message time. getData then asks WorkGroupApi about each group chat and keeps only
 * WITH_PATIENT groups whose id equals groupId. Results collect in copySessions and are copied into
 * sessions, the adapter's list, once count reaches the number of conversations. paixu then sorts
 * them and releases isRefresh. A REFRESH_CONVERSATION_LIST broadcast repeats the whole pass
 * through refreshData.
 */
package doctor.stone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import doctor.stone.R;
import doctor.stone.adapter.SessionWorkAdapter;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Session;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WorkGroupDetailActivity extends BaseTitileActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    private SessionWorkAdapter adapter;
    private List<Session> sessions;
    /**
     * Staging list for one pass. sessions receives its contents only when every conversation is
     * counted, so the visible list changes once per pass.
     */
    private List<Session> copySessions;
    /**
     * Snapshot taken by loadConversationList. Its size is the total that count must reach before
     * results are published.
     */
    private List<EMConversation> conversations = new ArrayList<>();
    private Session session;

    /**
     * Guards against overlapping loads: set when the first load or a refresh starts and cleared
     * in paixu once the list is published.
     */
    private boolean isRefresh=false;
    /**
     * Number of conversations handled in the current pass; it is compared with
     * conversations.size().
     */
    int count = 0;
    /**
     * Bundle.getInt gives 0 when "groupId" is absent. Groups are then kept only if their id is 0.
     */
    int groupId;
    /**
     * count and copySessions are reset before the conversations are read again. The callbacks of
     * the new pass compare count with the new size and add to copySessions.
     */
    private void refreshData(){
        count = 0 ;
        copySessions.clear();
        conversations.clear();
        conversations.addAll(loadConversationList());
        getData();
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives while the first load or a refresh is still pending is
            // dropped, not queued.
            if (!isRefresh){
                isRefresh=true;
                refreshData();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstant.REFRESH_CONVERSATION_LIST);
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_group_detail;
    }

    @Override
    protected void initView() {
        setBack();
        // The title, the session and the work group id all come from the launching bundle.
        setTitle(bundle.getString("work_name"));
        session = (Session) bundle.getSerializable("session");
        groupId = bundle.getInt("groupId");
    }
//排序
    private void paixu() {
        Comparator<Session> comparator = new Comparator<Session>(){
            @Override
            public int compare(Session s1, Session s2) {
                // A later time returns -1, which puts s1 before s2 and gives descending order.
                if(s1.getConversation().getLastMessage().getMsgTime() > s2.getConversation().getLastMessage().getMsgTime()) {
                    return -1;
                } else if(s1.getConversation().getLastMessage().getMsgTime() == s2.getConversation().getLastMessage().getMsgTime()) {
                    return 0;
                } else if (s1.getConversation().getLastMessage().getMsgTime() < s2.getConversation().getLastMessage().getMsgTime()){
                    return 1;
                }
                return 0;
            }
        };
        Collections.sort(sessions, comparator);
        adapter.notifyDataSetChanged();
        isRefresh=false;
    }

    @Override
    protected void initData() {
        sessions = new ArrayList<>();

        copySessions = new ArrayList<>();
        // The adapter is built over sessions, so getData must change sessions itself and then
        // notify the adapter.
        adapter = new SessionWorkAdapter(this, sessions);

        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {

                // This activity's own receiver also gets this broadcast, so a tap starts a refresh
                // unless one is still pending. The chat then opens with chatType 2 and the
                // session's HX id as userId.
                sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(mActivity,ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 2);
                // position indexes sessions, the list the adapter shows.
                bundle.putString("userId",sessions.get(position).getHXId());
                bundle.putString("chatName",sessions.get(position).getPatientNickname());
                bundle.putString("second_title","医患群聊");
                intent.putExtra("bundle",bundle);
                startActivity(intent);

            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        isRefresh=true;
        conversations.addAll(loadConversationList());

        getData();
    }
//获取数据 遍历所有的conversation，gettype判断类型，
    private void getData() {
        // Each conversation should add to count once. The "admin" conversation and chats of
        // any other kind count right away; group chats count in onAfter after their request
        // finishes. With no conversation at all the empty list is published at once.
        if (conversations.isEmpty()){
            // With no conversations the loop below runs zero times. paixu here publishes the empty
            // list and releases isRefresh.
            sessions.clear();
            paixu();
        }
        for (EMConversation conversation:conversations){
            // Worked case with three conversations, "admin", a single chat and one group chat.
            // admin makes count 1 and the single chat makes it 2. The group chat's onAfter makes
            // it 3, and only then are the results published. Publication waits for the group
            // request wherever the group chat sits in the list.
            if(conversation.conversationId().equals("admin") ){
                count++;
                if (count>= conversations.size()){
                    sessions.clear();
                    sessions.addAll(copySessions);

                    paixu();

                }
                continue;

            }else if (conversation.getType() != EMConversation.EMConversationType.GroupChat){
                count++;
                if (count>= conversations.size()){
                    sessions.clear();
                    sessions.addAll(copySessions);

                    paixu();

                }
                continue;

            }else  if (conversation.getType() == EMConversation.EMConversationType.GroupChat){

                // One request per group chat, keyed by the conversation id as the HX id.
                WorkGroupApi.getWorkGroupDetailWithHXID(conversation.conversationId(), new APIResponseCallback<WorkGroup>(WorkGroup.class) {
                    @Override
                    public void onResponse(ResponseWrapper<WorkGroup> response, int id) {
                        if (response.getCode()==200){
                            WorkGroup result=response.getResult();

                            // A group belonging to another work group adds no session, but its
                            // onAfter still counts it.
                            if (result.getGroupId()!=groupId){
                                return;
                            }

                            Session session = new Session();
                            // Only WITH_PATIENT groups become sessions, with type 2, the patient
                            // nickname as name and the group avatar.
                            if (result.getType().equals("WITH_PATIENT")) {
                                session.setGroupID(result.getGroupId());
                                session.setName(result.getPatientNickname());
                                session.setHXId(conversation.conversationId());
                                session.setType(2);
                                session.setPatientNickname(result.getPatientNickname());
                                session.setAvatar(result.getGroupAvatar());
                                session.setConversation(conversation);

                                // The session's conversation list holds just this one
                                // conversation.
                                List<EMConversation> conversationList = new ArrayList<>();
                                conversationList.add(conversation);
                                session.setConversationList(conversationList);
                                copySessions.add(session);
                            }
                        }

                    }


                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        count++;
                        if (count>= conversations.size()){
                            sessions.clear();
                            sessions.addAll(copySessions);

                            paixu();

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                });

            }
        }
    }

    /**
     * 加载会话列表
     *
     * @return 所有会话对象
     */
    protected List<EMConversation> loadConversationList() {
        //获取所有会话，包括陌生人
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
        // 过滤掉messages seize为0的conversation
        /**
         * 如果在排序过程中有新消息收到，lastMsgTime会发生变化
         * 影响排序过程，Collection.sort会产生异常
         * 保证Conversation在Sort过程中最后一条消息的时间不变
         * 避免并发问题
         */
        List<Pair<Long,EMConversation>> sortList = new ArrayList<>();
        // The loop locks the SDK's conversation map while it reads from it. Conversations with no
        // messages are skipped, so they never enter count's total.
        synchronized (allConversations) {
            for (EMConversation conversation: allConversations.values()) {
                if (conversation.getAllMessages().size()!=0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),conversation));
                }
            }
        }
        // If sorting throws, the error is printed and the pairs keep whatever order they have.
        try {
            sortConversationByLastChatTime(sortList);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Unwraps the pairs, keeping only the conversations in their sorted order.
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // equals compares the boxed Long values; == would compare object references and
                // could miss equal times.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }

            }

        });
    }
}
