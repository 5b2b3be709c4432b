/*
 * Keeps the chat list in step with the IM client and the server. onResume, pull-to-refresh, the
 * swipe menu and two broadcasts all run onRefresh, which rebuilds the sessions and reloads the
 * friend-application row. refreshSessions collects the conversations, starts one server lookup per
 * user chat or group chat, and counts the answers down in pending; onSessionDone publishes once
 * the count reaches zero, and refreshNumber makes the answers of an older refresh drop out.
 * publish marks pinned entries from the StickSession table, sorts them and copies them into the
 * list the adapter shows. Pinning and deleting write to the table or the IM client and then
 * refresh again.
 */
package doctor.stone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.mobisist.greendao.gen.StickSessionDao;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.activity.AssistantActivity;
import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.FriendChooseActivity;
import doctor.stone.activity.InformationListActivity;
import doctor.stone.activity.MedicineListActivity;
import doctor.stone.activity.OrderActivity;
import doctor.stone.activity.QuicklyActivity;
import doctor.stone.activity.SystemMessageActivity;
import doctor.stone.activity.VisitActivity;
import doctor.stone.activity.WorkGroupDetailActivity;
import doctor.stone.adapter.SessionAdapter;
import doctor.stone.api.FriendsApi;
import doctor.stone.api.UserApi;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitleFragment;
import doctor.stone.bean.FriendApply;
import doctor.stone.bean.FriendApplyResult;
import doctor.stone.bean.Session;
import doctor.stone.bean.StickSession;
import doctor.stone.bean.User;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.constant.Tabs;
import doctor.stone.inf.MyOnItemClickAndLongClickListener;
import doctor.stone.manager.GreenDaoManager;
import doctor.stone.manager.UserManager;
import doctor.stone.service.EmService;
import doctor.stone.util.DateUtil;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.util.StringUtil;
import doctor.stone.view.MySwipeRefresh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * The 交流 tab: shortcuts (快速问诊, 产品信息, 预约信息, 随访提示), the news and system-message rows, and
 * the chat sessions built from the IM conversations. Single chats become one session each (type 0),
 * work-group chats are looked up by their IM group id: patient chats of one work group are joined
 * into one entry (type 2) that opens WorkGroupDetailActivity, doctor group chats are type 1 and
 * group notices type 3. Sessions can be pinned (StickSession) or deleted from the swipe menu.
 */
public class ConvercationFragment extends BaseTitleFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shortcut tabs from Tabs.getChatTabList(): positions 0 to 3 are handled in openShortcut, and
     * dots use positions 0, 2 and 3.
     */
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.info_time)
    TextView infoTime;
    @BindView(R.id.info_content)
    TextView infoContent;
    @BindView(R.id.un_read_info_count)
    ImageView unReadInfoCount;
    @BindView(R.id.information)
    LinearLayout information;
    @BindView(R.id.message_time)
    TextView messageTime;
    @BindView(R.id.message_content)
    TextView messageContent;
    @BindView(R.id.un_read_message_count)
    ImageView unReadMessageCount;
    @BindView(R.id.system_message)
    LinearLayout systemMessage;
    @BindView(R.id.swipe)
    MySwipeRefresh swipe;
    /**
     * Visible while the isSupport preference is true; choosing the support entry in the popup
     * clears it.
     */
    @BindView(R.id.tip)
    ImageView tip;

    /**
     * The adapter keeps this list, so it is only changed in place.
     */
    private List<Session> sessions = new ArrayList<>();
    private SessionAdapter adapter;
    /**
     * Opened once per fragment; publish reads the pins from it and setStick writes to it.
     */
    private StickSessionDao stickSessionDao = GreenDaoManager.getInstance().getNewSession().getStickSessionDao();
    /**
     * Copy of the isSupport preference, read again in initView and on every broadcast.
     */
    private boolean isSupport = false;
    /**
     * Built anew on every tap of the title's left button and kept in a field so that its item
     * handlers can dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * Each refresh gets a new number; answers that arrive for an older one are dropped. The list
     * is published when all conversations of the current refresh are handled.
     */
    private int refreshNumber = 0;
    /**
     * Conversations of the current refresh still waiting for an answer; set in refreshSessions and
     * counted down only by onSessionDone.
     */
    private int pending;
    /**
     * Replaced at every refresh. Only group answers that pass the refreshNumber check add to it,
     * and publish copies it into sessions.
     */
    private List<Session> builtSessions;
    /**
     * Patient-chat entries of the current refresh, keyed by work-group id, so that several
     * conversations of one group join one entry; e.g. two patient chats of group 7 give one entry
     * with HX id work_group_7.
     */
    private Map<Integer, Session> workGroupSessions;

    public static ConvercationFragment newInstance() {
        return new ConvercationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_convercation;
    }

    /**
     * Only REFRESH_CONVERSATION_LIST and REFRESH_CHAT rebuild the list; the support, order, quick
     * and tip actions only redraw the tip and the dots.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // New messages, read messages, names fetched for chat users, new support messages and
            // new notices: the list, the tip and the shortcut dots are brought up to date.
            isSupport = (boolean) SharedPreferencUtil.getValue("isSupport", false);
            setTip();
            setTabTip();
            if (ActionConstant.REFRESH_CONVERSATION_LIST.equals(intent.getAction())
                    || "REFRESH_CHAT".equals(intent.getAction())) {
                onRefresh();
            }
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Read before setTip, so the icon matches the stored flag when the view first appears.
        isSupport = (boolean) SharedPreferencUtil.getValue("isSupport", false);
        setTip();
        setTitle("交流");
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assistants open the support chat directly, other users choose between support
                // and assistant, as on the other tabs.
                if (UserManager.getInstance().isAssistant()) {
                    openSupportChat();
                } else {
                    // A new popup is built on every tap; the true argument makes it focusable.
                    View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.service_layout, null);
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    TextView service = (TextView) popupView.findViewById(R.id.service);
                    TextView assistant = (TextView) popupView.findViewById(R.id.assistant);
                    service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Support clears the flag both in the preference and in the field, so
                            // the tip hides at once and stays hidden after the next broadcast.
                            SharedPreferencUtil.putValue("isSupport", false);
                            isSupport = false;
                            setTip();
                            openSupportChat();
                            popupWindow.dismiss();
                        }
                    });
                    assistant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            IntentUtil.startActivity(mActivity, AssistantActivity.class);
                        }
                    });
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Placed under the left title icon, shifted 8 dp right and 10 dp up.
                    popupWindow.showAsDropDown(getLeftImg(), DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 10));
                }
            }
        }, R.mipmap.icon_customer_service);

        mTabLayout.setTabData(Tabs.getChatTabList());
        // The tabs are shortcuts: tapping one opens its screen whether or not it is the selected
        // one.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                openShortcut(position);
            }

            @Override
            public void onTabReselect(int position) {
                openShortcut(position);
            }
        });

        adapter = new SessionAdapter(getActivity(), sessions);
        adapter.setMyOnItemClickListener(new MyOnItemClickAndLongClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                // The adapter shows sessions itself, so the adapter position indexes this list
                // directly.
                openSession(sessions.get(position));
            }

            @Override
            public void OnLongClickListener(View view, int position) {

            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pinned rows have view type 1 in SessionAdapter and get "取消置顶" instead of "置顶".
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = DensityUtil.dip2px(mActivity, 75);
                SwipeMenuItem stickItem = new SwipeMenuItem(mActivity)
                        .setBackgroundColor(Color.GRAY)
                        .setText(viewType == 1 ? "取消置顶" : "置顶")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(stickItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu is closed before the list is rebuilt below.
                closeable.smoothCloseMenu();
                // menuPosition 0 is the pin item, added first in the creator; any other value is
                // delete.
                Session session = sessions.get(adapterPosition);
                if (menuPosition == 0) {
                    // Toggles the pin. For a work-group entry the key is work_group_<id>, so the
                    // pin covers the joined entry as a whole.
                    setStick(session.getHXId(), !session.isStick());
                } else {
                    deleteSession(session);
                }
                // Rebuilds the list so the new pin order shows and a deleted conversation drops
                // out; publish reads the pins from the table again.
                onRefresh();
            }
        });
        rv.setAdapter(adapter);

        swipe.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);

        // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly
        // one registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstant.REFRESH_CONVERSATION_LIST);
        filter.addAction("REFRESH_CHAT");
        filter.addAction(ActionConstant.RECIEVER_NEW_SUPPORT);
        filter.addAction(ActionConstant.RECIEVER_NEW_ORDER);
        filter.addAction(ActionConstant.RECIEVER_NEW_QUICK);
        filter.addAction(ActionConstant.REFRESH_TIP);
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    protected void initData() {
        // The sessions and the system-message row are loaded in onResume, so they are fresh each
        // time the tab comes back (e.g. after a chat was read).
    }

    @Override
    public void onResume() {
        // Runs on every return to the tab: the dots are redrawn and the list is rebuilt under a
        // new refresh number.
        super.onResume();
        setTabTip();
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onRefresh() {
        // The two parts run independently: the session rebuild ends in publish and the friend row
        // in its own callback; only publish stops the refresh spinner.
        refreshSessions();
        loadSystemMessage();
    }

    @OnClick({R.id.information, R.id.system_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.information:
                IntentUtil.startActivity(mActivity, InformationListActivity.class);
                break;
            case R.id.system_message:
                IntentUtil.startActivity(mActivity, SystemMessageActivity.class);
                break;
        }
    }

    private void openSupportChat() {
        // Same extras as a support row in openSession: chatType 1 for a one-to-one chat and
        // chat_type 0 for support, with the IM id taken from App.map under doctor.im.support.
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("userId", App.map.get("doctor.im.support").getValue());
        bundle.putString("chatName", "客服");
        bundle.putInt("chat_type", 0);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Opening 快速问诊, 预约信息 or 随访提示 clears its counter and dot (and MainActivity's dot
     * through REFRESH_TIP). Assistants choose the doctor first for appointments and follow-ups.
     */
    private void openShortcut(int position) {
        switch (position) {
            case 0:
                // Only the in-memory counter is cleared; quick inquiries keep no preference flag.
                App.badeCountQuick = 0;
                IntentUtil.startActivity(mActivity, QuicklyActivity.class);
                break;
            case 1:
                // Product information has no counter and no dot.
                IntentUtil.startActivity(mActivity, MedicineListActivity.class);
                break;
            case 2:
                App.badeCountOrder = 0;
                // setTabTip reads this preference for dot 2, so it must be cleared before
                // setTabTip runs at the end.
                SharedPreferencUtil.putValue("isOrders", false);
                mActivity.sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_TIP));
                if (UserManager.getInstance().isAssistant()) {
                    // The action yuyue here, or suifang for follow-ups, is the only difference
                    // between the two assistant cases.
                    startActivity(new Intent(getActivity(), FriendChooseActivity.class).setAction("yuyue"));
                } else {
                    IntentUtil.startActivity(mActivity, OrderActivity.class);
                }
                break;
            case 3:
                App.badeCountFollowup = 0;
                SharedPreferencUtil.putValue("isFollowUp", false);
                mActivity.sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_TIP));
                if (UserManager.getInstance().isAssistant()) {
                    startActivity(new Intent(getActivity(), FriendChooseActivity.class).setAction("suifang"));
                } else {
                    IntentUtil.startActivity(mActivity, VisitActivity.class);
                }
                break;
        }
        // Redraws the dots right after the counters and flags were cleared.
        setTabTip();
    }

    private void setTip() {
        if (isSupport) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    /**
     * Dots on the shortcuts: new quick inquiries, new appointments, follow-ups due.
     */
    private void setTabTip() {
        // Dot 0 follows the in-memory counter, and dots 2 and 3 follow the stored flags isOrders
        // and isFollowUp; position 1 never gets a dot.
        if (App.badeCountQuick > 0) {
            mTabLayout.showDot(0);
        } else {
            mTabLayout.hideMsg(0);
        }
        if ((boolean) SharedPreferencUtil.getValue("isOrders", false)) {
            mTabLayout.showDot(2);
        } else {
            mTabLayout.hideMsg(2);
        }
        if ((boolean) SharedPreferencUtil.getValue("isFollowUp", false)) {
            mTabLayout.showDot(3);
        } else {
            mTabLayout.hideMsg(3);
        }
    }

    /**
     * The newest pending friend application, if any, with a dot.
     */
    private void loadSystemMessage() {
        FriendsApi.getApplyFriendList(new APIResponseCallback<FriendApplyResult>(FriendApplyResult.class) {
            @Override
            public void onResponse(ResponseWrapper<FriendApplyResult> response, int id) {
                // Any code other than 200, or an error, leaves the row as it was.
                if (response.getCode() == 200) {
                    List<FriendApply> rows = response.getResult().getRows();
                    // The counter gets the number of all pending applications, e.g. 3 for three
                    // rows, although only the first one is shown.
                    App.badeCountSystem = rows.size();
                    if (rows.isEmpty()) {
                        messageContent.setText("暂无新的系统信息");
                        messageTime.setText("");
                        unReadMessageCount.setVisibility(View.GONE);
                    } else {
                        messageContent.setText(rows.get(0).getUser().getNickname() + "请求添加您为好友");
                        messageTime.setText(DateUtil.getDate(rows.get(0).getCreateAt()));
                        unReadMessageCount.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds the sessions from every non-empty conversation except the system notices.
     */
    private void refreshSessions() {
        // Taking a new number first makes every callback still running for an older refresh stale.
        final int number = ++refreshNumber;
        // New containers for each refresh, so nothing from an older refresh is mixed in.
        builtSessions = new ArrayList<>();
        workGroupSessions = new HashMap<>();
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Empty conversations and the EmService.ADMIN conversation are skipped and not counted
            // in pending.
            if (conversation.getAllMsgCount() != 0 && !EmService.ADMIN.equals(conversation.conversationId())) {
                conversations.add(conversation);
            }
        }
        // Set to the full count before any request starts, because chats that need no lookup call
        // onSessionDone inside this loop and must not reach zero early. E.g. three conversations
        // with one of them support: 3, then 2 at once, then 0 after the two answers, and then
        // publish.
        pending = conversations.size();
        // With no conversations nothing would ever call onSessionDone, so publish runs here to
        // empty the list and stop the spinner.
        if (pending == 0) {
            publish();
            return;
        }
        String supportId = App.map.get("doctor.im.support").getValue();
        for (final EMConversation conversation : conversations) {
            if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                // Shown under its IM id until the user's details arrive.
                final Session session = new Session();
                session.setType(0);
                session.setHXId(conversation.conversationId());
                session.setName(conversation.conversationId());
                session.setConversation(conversation);
                builtSessions.add(session);
                // -1 means no user id could be read from the IM id; such a chat keeps the IM id as
                // its name.
                int userId = StringUtil.hxIdtoUserId(conversation.conversationId());
                session.setUserID(userId);
                // Support and unreadable ids need no lookup and count as done at once; the support
                // chat is named 客服.
                if (conversation.conversationId().equals(supportId) || userId == -1) {
                    if (conversation.conversationId().equals(supportId)) {
                        session.setName("客服");
                    }
                    onSessionDone(number);
                    continue;
                }
                // The session is already in builtSessions; the answer only fills in the name,
                // avatar and user type, and openSession later uses the type to choose the chat
                // kind.
                UserApi.getUserWithID(userId, new APIResponseCallback<User>(User.class) {
                    @Override
                    public void onResponse(ResponseWrapper<User> response, int id) {
                        // A failed lookup keeps the IM id as the name.
                        if (response.getCode() == 200) {
                            User user = response.getResult();
                            session.setName(user.getNickname());
                            session.setAvatar(user.getAvatar());
                            session.setTypeString(user.getType());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // onAfter is used so that success and error both count down; the
                        // refresh-number check is inside onSessionDone.
                        onSessionDone(number);
                    }
                });
            } else {
                // Any conversation that is not a single chat is looked up as a work-group chat by
                // its IM id.
                WorkGroupApi.getWorkGroupDetailWithHXID(conversation.conversationId(), new APIResponseCallback<WorkGroup>(WorkGroup.class) {
                    @Override
                    public void onResponse(ResponseWrapper<WorkGroup> response, int id) {
                        // Only groups of a work group are shown.
                        if (response.getCode() == 200 && number == refreshNumber) {
                            // The number check keeps an older refresh's answer out of the current
                            // containers, and a non-200 answer adds nothing, so that group chat is
                            // not listed.
                            addGroupSession(response.getResult(), conversation);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        onSessionDone(number);
                    }
                });
            }
        }
    }

    /**
     * Patient chats (WITH_PATIENT) join one entry per work group; NOTIFICATION groups become type
     * 3 and all other types type 1, with one entry per conversation.
     */
    private void addGroupSession(WorkGroup group, EMConversation conversation) {
        if ("WITH_PATIENT".equals(group.getType())) {
            Session session = workGroupSessions.get(group.getGroupId());
            if (session == null) {
                session = new Session();
                session.setType(2);
                session.setGroupID(group.getGroupId());
                // The entry's HX id is built from the work-group id rather than taken from a
                // conversation, so a pin on it covers all patient chats of that group.
                session.setHXId("work_group_" + group.getGroupId());
                session.setName(group.getName());
                session.setAvatar(group.getAvatar());
                // The first conversation seeds the entry, and the time comparison below swaps in
                // newer ones.
                session.setConversation(conversation);
                session.setConversationList(new ArrayList<EMConversation>());
                workGroupSessions.put(group.getGroupId(), session);
                builtSessions.add(session);
            }
            session.addConversationList(conversation);
            // The entry shows the time and text of its newest chat.
            if (conversation.getLastMessage().getMsgTime() > session.getConversation().getLastMessage().getMsgTime()) {
                // E.g. chats whose last messages are at 09:00 and 10:00, handled in either order,
                // leave the 10:00 chat as the entry's conversation.
                session.setConversation(conversation);
            }
        } else {
            Session session = new Session();
            session.setType("NOTIFICATION".equals(group.getType()) ? 3 : 1);
            session.setGroupID(group.getGroupId());
            session.setHXId(conversation.conversationId());
            session.setName(group.getName());
            session.setAvatar(group.getAvatar());
            session.setConversation(conversation);
            builtSessions.add(session);
        }
    }

    private void onSessionDone(int number) {
        // A stale number returns early, so late answers can neither publish nor change pending.
        // E.g. when refresh 2 overtakes refresh 1, an answer for 1 sees 1 != 2 and is ignored.
        if (number != refreshNumber) {
            return;
        }
        pending--;
        if (pending == 0) {
            publish();
        }
    }

    /**
     * Pinned sessions first, then the newest chat first.
     */
    private void publish() {
        Set<String> stuck = new HashSet<>();
        for (StickSession stickSession : stickSessionDao.loadAll()) {
            // Only rows with isStick true count; an unpinned id keeps its row with false.
            if (stickSession.getIsStick()) {
                stuck.add(stickSession.getHXId());
            }
        }
        for (Session session : builtSessions) {
            // Every entry gets its pin flag from the table afresh.
            session.setStick(stuck.contains(session.getHXId()));
        }
        // Pinned entries come before unpinned ones, then newest last message first; e.g. pinned A
        // at 09:00, unpinned B at 11:00 and unpinned C at 10:00 give A, B, C.
        Collections.sort(builtSessions, new Comparator<Session>() {
            @Override
            public int compare(Session s1, Session s2) {
                if (s1.isStick() != s2.isStick()) {
                    return s1.isStick() ? -1 : 1;
                }
                return Long.compare(s2.getConversation().getLastMessage().getMsgTime(), s1.getConversation().getLastMessage().getMsgTime());
            }
        });
        // Copied into the adapter's own list in place and then redrawn.
        sessions.clear();
        sessions.addAll(builtSessions);
        adapter.notifyDataSetChanged();
        swipe.setRefreshing(false);
        // The global unread chat counter is computed again after every publish.
        App.badeCountChat = EmService.getUnreadChatCount();
    }

    private void setStick(String hxId, boolean isStick) {
        // Updates the first row with this HX id if there is one; otherwise a new row with a null
        // key is inserted.
        for (StickSession stickSession : stickSessionDao.loadAll()) {
            if (stickSession.getHXId().equals(hxId)) {
                stickSession.setIsStick(isStick);
                stickSessionDao.update(stickSession);
                return;
            }
        }
        stickSessionDao.insert(new StickSession(null, hxId, isStick));
    }

    private void deleteSession(Session session) {
        // A joined work-group entry has no IM conversation of its own, so each of its patient
        // chats is deleted; every other entry deletes the conversation named by its HX id.
        if (session.getType() == 2) {
            for (EMConversation conversation : session.getConversationList()) {
                EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
            }
        } else {
            EMClient.getInstance().chatManager().deleteConversation(session.getHXId(), true);
        }
    }

    /**
     * A work-group entry opens the list of its patient chats; any other session opens its chat
     * with the extras ChatActivity reads.
     */
    private void openSession(Session session) {
        if (session.getType() == 2) {
            // The session passed on carries no conversations: those are not serializable.
            Session workGroup = new Session();
            workGroup.setType(2);
            workGroup.setGroupID(session.getGroupID());
            workGroup.setHXId(session.getHXId());
            workGroup.setName(session.getName());
            workGroup.setAvatar(session.getAvatar());
            Bundle bundle = new Bundle();
            // The group id and the name also go in as plain extras next to the session copy.
            bundle.putInt("groupId", session.getGroupID());
            bundle.putString("work_name", session.getName());
            bundle.putSerializable("session", workGroup);
            IntentUtil.startActivity(mActivity, WorkGroupDetailActivity.class, bundle);
            return;
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        // The IM id is passed as userId for every kind of chat.
        bundle.putString("userId", session.getHXId());
        bundle.putString("chatName", session.getName());
        if (session.getType() == 0) {
            // chatType 1 is a one-to-one chat. chat_type then marks support as 0 and doctors as 2,
            // while patient chats carry the numeric user id instead; e.g. user 42 gives patientId
            // "42".
            bundle.putInt("chatType", 1);
            if (session.getHXId().equals(App.map.get("doctor.im.support").getValue())) {
                bundle.putInt("chat_type", 0);
            } else if ("DOCTOR".equals(session.getTypeString())) {
                bundle.putInt("chat_type", 2);
            } else {
                bundle.putString("patientId", session.getUserID() + "");
            }
        } else {
            // Group chats use chatType 2 and a subtitle chosen by type: 1 gives 医生群聊 and 3 gives
            // 群通知.
            bundle.putInt("chatType", 2);
            bundle.putString("second_title", session.getType() == 1 ? "医生群聊" : "群通知");
        }
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
