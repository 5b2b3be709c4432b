/*
 * Shows one list that merges friend requests fetched from the server with system messages stored
 * locally for the signed-in user, sorted newest first. initData loads the server rows,
 * getSystemMessage adds the local rows as FriendApply entries, and systemMessagePaixu sorts the
 * shared friends list that the adapter displays. Accepting or refusing a request writes a local
 * note through smDao, reloads the list and broadcasts a conversation-list refresh. Swiping an
 * entry offers a delete action that either refuses a pending request on the server or removes a
 * local message from the database.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.mobisist.greendao.gen.SystemMessageDao;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.adapter.SystemMessageAdapter;
import doctor.stone.api.FriendsApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.FriendApply;
import doctor.stone.bean.FriendApplyResult;
import doctor.stone.bean.SystemMessage;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.manager.GreenDaoManager;
import doctor.stone.util.DateUtil;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class SystemMessageActivity extends BaseTitileActivity {

    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    /**
     * Holds the last query result from getSystemMessage; it is only read while those rows are
     * turned into entries.
     */
    private List<SystemMessage> list;
    SystemMessageAdapter adapter;
    /**
     * Database access for local system messages. It is opened from a new session when the activity
     * object is built, before initView runs.
     */
    SystemMessageDao smDao = GreenDaoManager.getInstance().getNewSession().getSystemMessageDao();
    /**
     * Backing list shared with the adapter, holding both server requests and converted local
     * messages. Every change here needs a notify call on the adapter before it shows up.
     */
    private List<FriendApply> friends;

    @Override
    protected void initView() {
        setBack();
        setTitle("系统信息");
        friends = new ArrayList<>();
        // The adapter gets this same list instance, so clearing and refilling friends in initData
        // changes what it shows without a new adapter.
        adapter = new SystemMessageAdapter(this, friends);
        adapter.setMyOnItemClickListener(new SystemMessageAdapter.SystemMessageOnClickListener() {
            @Override
            public void onAccept(int position) {
                // The entry is read at click time, and its server id is what the accept call
                // sends.
                final FriendApply apply = friends.get(position);
                FriendsApi.acceptFriend(apply.getId(), new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            // The note's key is null, and its time is built as the date, the
                            // letter T, then the time. That is the same shape the comparator later
                            // splits with DateUtil.getDate and getTime. It carries the current
                            // user's id so that getSystemMessage finds it.
                            SystemMessage sm = new SystemMessage(null, "您已同意了" + apply.getUser().getNickname() + "的好友请求", DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd") + "T" + DateUtil.longToDataWithFormat(System.currentTimeMillis(), "HH:mm:ss"), App.user.getId());
                            smDao.insertOrReplace(sm);
                            // Reloads from the server instead of editing the list in place, so the
                            // handled request and the new note both come back through the same
                            // merge and sort.
                            initData();

                            // Tells receivers registered for this action to reload their
                            // conversation list.
                            SystemMessageActivity.this.sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
                        } else {
                            showLog(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }

            @Override
            public void onRefuse(int position) {
                final FriendApply apply = friends.get(position);
                FriendsApi.refuseFriend(apply.getId(), new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            SystemMessage sm = new SystemMessage(null, "您已拒绝了" + apply.getUser().getNickname() + "的好友请求", DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd") + "T" + DateUtil.longToDataWithFormat(System.currentTimeMillis(), "HH:mm:ss"), App.user.getId());
                            smDao.insertOrReplace(sm);
                            initData();
                            SystemMessageActivity.this.sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
                        } else {
                            showLog(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), R.color.divider));
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Converts 65 dp to pixels for the screen density. The value is used for both
                // width and height, so the delete button is square.
                int width = DensityUtil.dip2px(mActivity, 65);
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(width);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable menuBridge, final int adapterPosition, int menuPosition, int direction) {
                // The menu is closed before acting, so it does not stay open over a row that is
                // about to be removed.
                menuBridge.smoothCloseMenu();
                switch (direction) {
                    case SwipeMenuRecyclerView.RIGHT_DIRECTION:
                        switch (menuPosition) {
                            case 0:
                                // Server requests are removed only after the refusal succeeds.
                                // Local messages are removed at once, since no network call is
                                // involved.
                                if (friends.get(adapterPosition).isFriendApply()) {
                                    // The entry is kept, not its position: the list may be
                                    // reloaded before the server answers.
                                    final FriendApply apply = friends.get(adapterPosition);
                                    FriendsApi.refuseFriend(apply.getId(), new APIResponseCallback<String>(String.class) {
                                        @Override
                                        public void onResponse(ResponseWrapper<String> response, int id) {
                                            if (response.getCode() == 200) {
                                                // Removed by object rather than by index, matching
                                                // the comment above.
                                                friends.remove(apply);
                                                adapter.notifyDataSetChanged();
                                                SystemMessageActivity.this.sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
                                            } else {
                                                showLog(response.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }
                                    });
                                } else {
                                    // Local entries carry the database key copied in
                                    // getSystemMessage, so deleting by it removes the same row
                                    // that built the entry.
                                    smDao.deleteByKey(friends.get(adapterPosition).getID());
                                    // The index removal comes after the key lookup, because the
                                    // lookup reads the entry at this index.
                                    friends.remove(adapterPosition);
                                    adapter.notifyDataSetChanged();
                                    SystemMessageActivity.this.sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
                                }
                                break;
                        }
                        break;
                }
            }

        });
    }

    @Override
    protected void initData() {
        FriendsApi.getApplyFriendList(new APIResponseCallback<FriendApplyResult>(FriendApplyResult.class) {
            @Override
            public void onResponse(ResponseWrapper<FriendApplyResult> response, int id) {
                if (response.getCode() == 200) {
                    // The list is cleared only on a 200 response, so a failed reload keeps what
                    // was shown before.
                    friends.clear();
                    // Local messages are added first and server rows second. Collections.sort is
                    // stable, so when two entries have equal times, the local one stays before the
                    // server one.
                    getSystemMessage();
                    friends.addAll(response.getResult().getRows());

                    systemMessagePaixu();
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    // Hides the recycler view when both sources are empty.
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void getSystemMessage() {
        // Reads only the rows whose UserId equals the signed-in user's id, so each account sees
        // only its own notes.
        list = smDao.queryBuilder().where(SystemMessageDao.Properties.UserId.eq(App.user.getId())).build().list();
        for (int i = 0; i < list.size(); i++) {
            FriendApply fa = new FriendApply();
            // Marks the entry as a local message; the swipe delete reads this flag to tell it
            // apart from a server request.
            fa.setFriendApply(false);
            fa.setContent(list.get(i).getContent());
            fa.setCreateAt(list.get(i).getCreateAt());
            // Copies the database key so the swipe delete can remove the row later.
            fa.setID(list.get(i).getId());
            friends.add(fa);
        }
    }

    // Sorts the entries by creation time, newest first
    private void systemMessagePaixu() {
        Comparator comp = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                FriendApply apply1 = (FriendApply) o1;
                FriendApply apply2 = (FriendApply) o2;
                // Each createAt is split into a date part and a time part, then rejoined with a
                // space before it is parsed to milliseconds.
                String time1 = DateUtil.getDate(apply1.getCreateAt()) + " " + DateUtil.getTime(apply1.getCreateAt());
                long millis1 = DateUtil.getlongFromString(time1);
                String time2 = DateUtil.getDate(apply2.getCreateAt()) + " " + DateUtil.getTime(apply2.getCreateAt());
                long millis2 = DateUtil.getlongFromString(time2);
                // Descending order: if entry A parses to more milliseconds than B, A sorts first.
                // For example, a note made at 10:05 comes before a request made at 09:30 on the
                // same day.
                if (millis1 > millis2)
                    return -1;
                if (millis1 == millis2)
                    return 0;
                if (millis1 < millis2)
                    return 1;
                return 0;
            }
        };
        Collections.sort(friends, comp);
    }

    @Override
    protected int getContentViewId() {
        // The base class inflates this layout, which must contain the view with id rv.
        return R.layout.activity_system_message;
    }
}
