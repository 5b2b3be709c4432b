/*
 * Singleton wrapper around the EMClient chat SDK and EaseUI. init builds the chat options and,
 * only when EaseUI accepts them, registers a connection listener and the app's EaseUI providers.
 * login signs in, loads groups and conversations on a worker thread, then on the UI thread records
 * the Umeng sign-in and notifies every registered login callback; a failed sign-in notifies them
 * with the SDK's code and message. logout ends any call, signs out, clears local user data through
 * UserManager and reports to the single callback it was given. A disconnect with code 206 sends a
 * logged-in user back to MainActivity flagged with the account-conflict extra.
 */
package doctor.stone.manager;

import android.content.Context;
import android.content.Intent;

import com.velritix.app.AppOperator;
import com.velritix.base.AbsCallBack;
import com.velritix.base.BaseHelper;
import com.velritix.common.FLog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.exceptions.HyphenateException;
import com.umeng.analytics.MobclickAgent;

import doctor.stone.App;
import doctor.stone.activity.MainActivity;
import doctor.stone.constant.ActionConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmManager extends BaseHelper {
    private ExecutorService executor = Executors.newCachedThreadPool();
    private static volatile EmManager mInstance;
    /**
     * Observers of chat sign-in; the list is created in init, so addLoginCallBack and
     * removeLoginCallBack must not run before init.
     */
    private List<AbsCallBack> mEmLoginCallBacks;
    private EMConnectionListener mConnectionListener;

    private EmManager() {

    }

    public static synchronized EmManager getInstance() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new EmManager();
                }
            }
        }
        return mInstance;
    }


    @Override
    public void init(Context context) {
        super.init(context);
        EMOptions options = initChatOptions();
        // The connection listener and providers are registered only when EaseUI init returns true,
        // while the callback list below is created either way.
        if (EaseUI.getInstance().init(context, options)) {
            setListeners();
            App.getInstance().initEaseUIProviders();
        }
        mEmLoginCallBacks = new ArrayList<>();
    }

    private EMOptions initChatOptions() {
        // 获取到EMOptions对象
        EMOptions options = new EMOptions();
        // With auto-login off, the SDK signs in only through login() below.
        options.setAutoLogin(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        options.setRequireAck(true);
        options.setAcceptInvitationAlways(false);
        // 设置是否自动接受群邀请，false：需要手动同意或拒绝后加入群
        options.setAutoAcceptGroupInvitation(false);
        // 设置退出群组时是否删除消息
        options.setDeleteMessagesAsExitGroup(false);
        // 允许聊天室所有者离开
        options.allowChatroomOwnerLeave(true);
        // 设置小米推送 appid和appkey
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // 开启华为推送
        options.setHuaweiPushAppId("YOUR_HUAWEI_PUSH_APP_ID");
        return options;
    }

    public void login(String userName, String password) {
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                FLog.e("当前线程1：" + Thread.currentThread().getId());
                // Success is not reported yet; loadAllChatData reports it after the chat data has
                // been loaded.
                loadAllChatData();
            }

            @Override
            public void onError(final int code, final String message) {
                // Failures are handed to the UI thread so callbacks can touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoginFail(code, message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });


    }

    public void logout(final AbsCallBack callBack) {
        // Any ongoing call is ended first; endCall swallows its own errors, so logout always
        // proceeds.
        endCall();
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Local user data and the Umeng profile are cleared only after a successful
                // sign-out; on error the local session stays as it was.
                UserManager.getInstance().clearUserData();
                umengSignOff();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFail(code, message);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Null is ignored, and an instance already in the list (by equals) is not added twice.
     */
    public void addLoginCallBack(AbsCallBack back) {
        if (back == null) {
            return;
        }
        if (!mEmLoginCallBacks.contains(back)) {
            mEmLoginCallBacks.add(back);
        }
    }

    public void removeLoginCallBack(AbsCallBack back) {
        if (back == null) {
            return;
        }
        if (mEmLoginCallBacks.contains(back)) {
            mEmLoginCallBacks.remove(back);
        }
    }


    private void loadAllChatData() {
        // The three loads block, so they run off the main thread before the UI-thread success
        // report.
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                FLog.e("当前线程2：" + Thread.currentThread().getId());
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    FLog.e("loadAllChatData：" + e.toString());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FLog.e("当前线程3：" + Thread.currentThread().getId());
                        onLoginSuccess();
                    }
                });
            }
        });

    }

    private void onLoginSuccess() {
        // The Umeng sign-in is recorded before any callback runs.
        umengSignIn();
        // The list is iterated directly, so a callback must not add or remove callbacks while
        // being notified.
        for (AbsCallBack back : mEmLoginCallBacks) {
            back.onSuccess();
        }
    }

    private void onLoginFail(int code, String msg) {
        for (AbsCallBack back : mEmLoginCallBacks) {
            back.onFail(code, msg);
        }
    }

    private void setListeners() {
        mEmLoginCallBacks = new ArrayList<>();
        mConnectionListener = new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                FLog.e(" listener", "onDisconnect" + error);
                // Any other disconnect code is only logged.
                if (error == 206) {
                    //当账户在另一处登录时调用
                    onUserException(ActionConstant.ACCOUNT_CONFLICT);
                }
            }

            @Override
            public void onConnected() {
                FLog.e("onConnected:");
            }
        };

        EMClient.getInstance().addConnectionListener(mConnectionListener);

    }

    /**
     * 处理异常信息
     *
     * @param exception
     */
    protected void onUserException(String exception) {
        FLog.e("onUserException: " + exception);
        // Ignored when App.user is null, so a conflict after logout opens nothing.
        if (!UserManager.getInstance().isLogged()) {
            return;
        }
        Intent intent = new Intent(mAppContext, MainActivity.class);
        // NEW_TASK is needed to start an activity from the application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The exception string itself is the extra key, with value true, for MainActivity to look
        // up.
        intent.putExtra(exception, true);
        mAppContext.startActivity(intent);
    }

    private void endCall() {
        try {
            // Any exception, including when no call is active, is printed and swallowed.
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void umengSignIn() {
        int userId = UserManager.getInstance().getUserId();
        // User ids of zero or below are not reported to Umeng.
        if (userId > 0) {
            MobclickAgent.onProfileSignIn(String.valueOf(userId));
        }
    }

    private void umengSignOff() {
        MobclickAgent.onProfileSignOff();
    }

}
