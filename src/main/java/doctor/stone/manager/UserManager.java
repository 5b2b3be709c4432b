/*
 * Singleton that owns the login session: the token is persisted through TokenDao and mirrored in
 * App.token, and the current user lives in App.user. There are two entry paths. appAutoLogin first
 * loads system settings into App.map and then validates a stored token, while login sends
 * credentials, stores the returned token and awards a login point. Both paths compare the app
 * version with the server's; when an update is needed the callbacks get CODE_LOGIN_APP_UPDATE with
 * the download URL. Otherwise getUserInfo sets App.user and reports success. init must run before
 * callbacks are registered, and clearUserData wipes the session, as EmManager does on logout.
 */
package doctor.stone.manager;

import android.content.Context;

import com.velritix.api.ApiCodeException;
import com.velritix.api.ApiGsonCallback;
import com.velritix.base.AbsCallBack;
import com.velritix.base.BaseHelper;
import com.velritix.bean.Bean;
import com.velritix.common.FLog;
import com.mobisist.greendao.gen.TokenDao;
import com.mobisist.greendao.gen.UserInfoDao;

import doctor.stone.App;
import doctor.stone.api.PointApi;
import doctor.stone.api.SelectApi;
import doctor.stone.api.UserApi;
import doctor.stone.bean.LoginResult;
import doctor.stone.bean.OptionSetting;
import doctor.stone.bean.Token;
import doctor.stone.bean.User;
import doctor.stone.constant.PointType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UserManager extends BaseHelper {

    public static final int CODE_LOGIN_FAIL_OTHER = -1;     // 登录失败（接口未连接或其他）
    public static final int CODE_LOGIN_APP_UPDATE = -2;     // app需要更新, callback.msg = download url

    private static volatile UserManager mInstance;

    /**
     * Local tables for user info and tokens, created once in the constructor.
     */
    private UserInfoDao mUserInfoDao;
    private TokenDao mTokenDao;

    private List<AbsCallBack> mLoginCallBacks;

    private UserManager() {
        if (mInstance == null) {
            mTokenDao = GreenDaoManager.getInstance().getNewSession().getTokenDao();
            mUserInfoDao = GreenDaoManager.getInstance().getNewSession().getUserInfoDao();
        }
    }

    /**
     * Double-checked lazy creation; mInstance is volatile so other threads see a fully built
     * instance.
     */
    public static UserManager getInstance() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;

    }

    @Override
    public void init(Context appContext) {
        super.init(appContext);
        mLoginCallBacks = new ArrayList<>();
    }


    /**
     * Being logged in means only that App.user is set; the token is not checked.
     */
    public boolean isLogged() {
        return App.user != null;
    }

    public User getUser() {
        // Never returns null; the blank User fallback lets getUserId and isAssistant run before
        // login.
        return App.user != null ? App.user : new User();
    }

    public int getUserId() {
        return getUser().getId();
    }

    public boolean isAssistant() {
        // The constant comes first, so a null level yields false instead of throwing.
        return "ASSISTANT".equals(getUser().getLevel());
    }

    public void appAutoLogin() {
        SelectApi.getSelect(SelectApi.INTERNAL, new ApiGsonCallback<Bean<List<OptionSetting>>>() {
            @Override
            public void onResponse(Bean<List<OptionSetting>> beanResponse, int code) {
                // Each setting is stored under its key, a later duplicate key overwriting the
                // earlier one; autoLogin starts only once the map is filled.
                for (int i = 0; i < beanResponse.getResult().size(); i++) {
                    App.map.put(beanResponse.getResult().get(i).getKey(), beanResponse.getResult().get(i));
                }
                autoLogin();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown; autoLogin is not attempted and no login
                // callback is notified.
                App.showToast("获取系统配置失败，请稍后再试");
            }

        });
    }


    public void login(String userName, String password, String appVersion) {
        UserApi.login(userName, password, appVersion, new ApiGsonCallback<Bean<LoginResult>>() {
            @Override
            public void onResponse(Bean<LoginResult> response, int id) {
                // A true result means the app must update, so the token is neither saved nor used.
                if (App.getInstance().compareAppVersion(response.getResult().getAppVersion())) {
                    onLoginFail(CODE_LOGIN_APP_UPDATE, response.getResult().getAppVersion().getDownloadUrl());
                } else {
                    // App.token holds the "Bearer " prefix while the database stores the raw
                    // token; autoLogin adds the prefix again when it reads it back.
                    App.token = "Bearer " + response.getResult().getToken();
                    Token tokenData = new Token();
                    tokenData.setToken(response.getResult().getToken());
                    // autoLogin later uses only the first row that loadAll returns, and
                    // clearUserData deletes every row.
                    mTokenDao.insert(tokenData);
                    // The point request runs alongside getUserInfo; its success refreshes App.user
                    // again on its own.
                    userPointGet(PointType.CCDL);
                    getUserInfo();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // An ApiCodeException is shown as a wrong account or password, while other errors
                // go to the default handler; both cases report CODE_LOGIN_FAIL_OTHER to the
                // callbacks.
                if (e instanceof ApiCodeException) {
                    App.showToast("账户或密码错误");
                } else {
                    super.onError(call, e, id);
                }
                onLoginFail(CODE_LOGIN_FAIL_OTHER, "登录失败");
            }
        });
    }

    public UserInfoDao getUserInfoDao() {
        return mUserInfoDao;
    }

    public void cleanUserDao() {
        mUserInfoDao.deleteAll();
    }

    /**
     * Clears the session in both the database and memory; afterwards isLogged returns false.
     */
    public void clearUserData() {
        cleanUserDao();
        mTokenDao.deleteAll();
        App.token = "";
        App.user = null;
    }

    private void autoLogin() {
        // Get token from local db
        List<Token> tokenList = new ArrayList<>();
        if (mTokenDao.loadAll() != null)
            tokenList.addAll(mTokenDao.loadAll());
        // With no stored token the login fails at once, with no network request.
        if (tokenList.size() <= 0) {
            onLoginFail(CODE_LOGIN_FAIL_OTHER, "app本地保存token列表为空");
            return;
        }
        // Only the first stored token is tried.
        App.token = "Bearer " + tokenList.get(0).getToken();
        // Validate token and get user info
        UserApi.autoLogin(new ApiGsonCallback<Bean<LoginResult>>() {
            @Override
            public void onResponse(Bean<LoginResult> response, int id) {
                if (App.getInstance().compareAppVersion(response.getResult().getAppVersion())) {
                    onLoginFail(CODE_LOGIN_APP_UPDATE, response.getResult().getAppVersion().getDownloadUrl());
                } else {
                    // Unlike login, no token is saved here, since it already came from the
                    // database.
                    getUserInfo();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                onLoginFail(CODE_LOGIN_FAIL_OTHER, "自动登录失败");
            }
        });
    }

    /**
     * Same rules as EmManager: null is ignored and an instance already in the list (by equals) is
     * not added twice.
     */
    public void addLoginCallBack(AbsCallBack back) {
        if (back == null) {
            return;
        }
        if (!mLoginCallBacks.contains(back)) {
            mLoginCallBacks.add(back);
        }
    }

    public void removeLoginCallBack(AbsCallBack back) {
        if (back == null) {
            return;
        }
        if (mLoginCallBacks.contains(back)) {
            mLoginCallBacks.remove(back);
        }
    }

    private void onLoginSuccess() {
        // Iterated directly, so a callback must not add or remove callbacks while being notified.
        for (AbsCallBack back : mLoginCallBacks) {
            back.onSuccess();
        }
    }

    private void onLoginFail(int code, String msg) {
        for (AbsCallBack back : mLoginCallBacks) {
            back.onFail(code, msg);
        }
    }

    /**
     * Final step of both login paths: App.user is set before success is reported, and a failure
     * sends the same auto-login message to the callbacks whichever path started it.
     */
    private void getUserInfo() {
        UserApi.getUserInfo(new ApiGsonCallback<Bean<User>>() {
            @Override
            public void onResponse(Bean<User> response, int id) {
                App.user = response.getResult();
                onLoginSuccess();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                onLoginFail(CODE_LOGIN_FAIL_OTHER, "自动登录失败");
            }
        });
    }

    /**
     * Awards points for an action; on success App.user is refreshed with no callback, and errors
     * are left to the default handler.
     */
    public void userPointGet(PointType type, int entryId) {
        // Call api
        PointApi.pointGet(type, entryId, new ApiGsonCallback<Bean<Void>>(false) {
            @Override
            public void onResponse(Bean<Void> response, int id) {
                FLog.d("积分获取成功");
                refreshUserInfo(null);
            }

        });
    }

    public void userPointGet(PointType type) {
        // Entry id 0 is used for actions that have no related entry.
        userPointGet(type, 0);
    }

    /**
     * Replaces App.user without notifying the login callbacks; on error App.user stays as it was
     * and only the given callback, if any, hears of it.
     */
    public void refreshUserInfo(final AbsCallBack callBack) {
        UserApi.getUserInfo(new ApiGsonCallback<Bean<User>>() {
            @Override
            public void onResponse(Bean<User> response, int id) {
                App.user = response.getResult();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callBack != null) {
                    callBack.onFail(CODE_LOGIN_FAIL_OTHER, "刷新个人信息失败");
                }
            }
        });
    }

}
