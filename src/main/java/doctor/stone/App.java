/*
 * Sets up process-wide services at application start and holds static state that screens share:
 * the login token and user, server option settings, do-not-disturb periods and unread counts.
 * Setup runs only in the process whose name equals the package name. It sets buildConfig first,
 * then logging, the HTTP client, analytics, toasts, the user and chat managers, preferences and
 * OCR. It also gives the chat library display names and avatars from a local profile table,
 * fetching missing ones from the server, and compares the installed version with a server version.
 */
package doctor.stone;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.velritix.app.AppBuildConfig;
import com.velritix.app.BaseApplication;
import com.velritix.common.AppDevice;
import com.velritix.common.FLog;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.mobisist.greendao.gen.UserInfoDao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.api.UserApi;
import doctor.stone.bean.AppVersion;
import doctor.stone.bean.NodisturbPeriod;
import doctor.stone.bean.OptionSetting;
import doctor.stone.bean.Setting;
import doctor.stone.bean.User;
import doctor.stone.bean.UserInfo;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.manager.EmManager;
import doctor.stone.manager.GreenDaoManager;
import doctor.stone.manager.UserManager;
import doctor.stone.ocr.BaiduOcrService;
import doctor.stone.util.BadgeUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.util.StringUtil;
import doctor.stone.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 程序入口
 */

public class App extends BaseApplication {
    /**
     * These static fields are read and written through the class by any screen; they live only as
     * long as the process.
     */
    public static App appInstance;
    public static String token = "";
    public static User user;
    /**
     * Option settings keyed by option name, such as "doctor.intro" read by the About screen; the
     * map is created empty only in main-process onCreate, and isSpecialUser scans it.
     */
    public static Map<String, OptionSetting> map;
    public static List<NodisturbPeriod> nodisturbPeriods = new ArrayList<>();
    /**
     * Unread counts for five categories; MyRunnable adds them up for the launcher badge.
     */
    public static int badeCountOrder, badeCountFollowup, badeCountChat, badeCountQuick, badeCountSystem;
    public static Setting setting;
    private static AppBuildConfig buildConfig;
    private boolean isFirstLaunch = true;
    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, and the
     * Application object is built on the main thread, so badge updates run there.
     */
    private Handler handlerBadge = new Handler();
    private Runnable runnable = new MyRunnable();

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs again in each process the app starts, and the name check below keeps setup
        // to the main process.
        String processName = AppDevice.getProcessName(getApplicationContext());
        FLog.e("当前进程名:" + processName);

        String packageName = _context.getPackageName();
        FLog.e("app包名:" + packageName);
        if (processName != null && processName.equalsIgnoreCase(packageName)) {
            appInstance = this;
            // Must come before FLog.init and initOkHttpUtil, because both read
            // buildConfig.isDebug().
            initBuildConfig(AppBuildConfig.PROD);
            FLog.init(buildConfig.isDebug());
            initOkHttpUtil();
            // The channel from the build config is passed so analytics can be split by channel.
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", buildConfig.getChannel(), 1, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            ToastUtil.getInstance().init(this);
            UserManager.getInstance().init(_context);
            EmManager.getInstance().init(_context);
            map = new HashMap<>();
            // Preferences must be initialised before getInstance is used on the next line.
            SharedPreferencUtil.init(getApplicationContext());
            // The default of true makes an install with no stored flag count as a first launch.
            isFirstLaunch = (Boolean) SharedPreferencUtil.getInstance().getValue("isFirstLaunch", true);
            if (isFirstLaunch){
                // On first launch the cached profile table is emptied, so getUser starts with no
                // cached profiles; storing false makes this happen once while the preference is
                // kept.
                GreenDaoManager.getInstance().getNewSession().getUserInfoDao().deleteAll();
                SharedPreferencUtil.getInstance().putValue("isFirstLaunch", false);
            }
            BaiduOcrService.getINSTANCE().initAccessTokenWithAkSk(this, "YOUR_BAIDU_OCR_API_KEY", "YOUR_BAIDU_OCR_SECRET_KEY");

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Running MultiDex.install here, before onCreate, makes classes in secondary dex files
        // loadable by the time setup code runs.
        MultiDex.install(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (appInstance != null)
            appInstance = null;
    }


    private static void initBuildConfig(AppBuildConfig config) {
        buildConfig = config;
    }

    public static AppBuildConfig getBuildConfig() {
        return buildConfig;
    }


    /**
     * Builds one OkHttpClient and hands it to OkHttpUtils, so requests made through OkHttpUtils
     * get this logging and its 10000 ms (10 s) connect, write and read timeouts.
     */
    private void initOkHttpUtil() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("OKHttp", message);
            }
        });
        // 请求体可能含有敏感信息，仅在调试时输出
        loggingInterceptor.setLevel(buildConfig.isDebug()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        //其他配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);

    }

    /**
     * Returns the instance stored by onCreate, or constructs a new App and stores it when none is
     * stored.
     */
    public static App getInstance() {
        if (appInstance == null) {
            appInstance = new App();
        }
        return appInstance;
    }

    /**
     * 设置环信用户资料提供者
     */
    public void initEaseUIProviders() {
        // The chat library calls getUser for each chat username it shows; map must already be
        // filled, because isSpecialUser iterates it.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // Starts with a blank nickname, so a user whose profile is not cached yet is shown
                // with an empty name.
                EaseUser easeUser = new EaseUser(username);
                easeUser.setNickname("");
                // Usernames matching a configured option value keep the blank profile and cause no
                // lookup.
                if (!isSpecialUser(username)) {
                    final String  id = StringUtil.getIdByHXId(username);
                    final UserInfoDao userInfoDao = UserManager.getInstance().getUserInfoDao();
                    try {
                        // A non-numeric id makes Long.valueOf throw, which sends control to the
                        // catch block; it fetches only a numeric id from the server.
                        UserInfo userInfo = userInfoDao.load(Long.valueOf(id));
                        if (userInfo != null) {
                            // A cached profile fills nickname, avatar and exclusive doctor name at
                            // once.
                            easeUser.setNickname(userInfo.getNickname());
                            easeUser.setAvatar(userInfo.getAvatar());
                            easeUser.setExclusiveDoctorName(userInfo.getExclusiveDoctorName());
                        } else {
                            // On a cache miss the user returned now stays blank; a 200 response
                            // stores the profile and broadcasts REFRESH_CHAT, so the next getUser
                            // call finds it cached.
                            UserApi.getUserInfoWithID(Integer.parseInt(id),new APIResponseCallback<UserInfo>(UserInfo.class) {
                                @Override
                                public void onResponse(ResponseWrapper<UserInfo> response, int id) {
                                    if (response.getCode() == 200) {
                                        UserInfo userInfo = response.getResult();
                                        // insertOrReplace overwrites any row for the same key, so
                                        // repeated fetches of one user leave a single row.
                                        userInfoDao.insertOrReplace(userInfo);
                                        App.this.sendBroadcast(new Intent().setAction("REFRESH_CHAT"));
                                    }
                                }

                                // Failures are dropped; since nothing is cached, the next getUser
                                // call for this user fetches again.
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        // An id that is not a number names no user the server can look up.
                        if (StringUtil.toInt(id, -1) == -1) {
                            return easeUser;
                        }
                        // The id is numeric but the local load threw, so the profile is fetched
                        // the same way as on a cache miss.
                        UserApi.getUserInfoWithID(Integer.parseInt(id),new APIResponseCallback<UserInfo>(UserInfo.class) {
                            @Override
                            public void onResponse(ResponseWrapper<UserInfo> response, int id) {
                                if (response.getCode() == 200) {
                                    UserInfo userInfo = response.getResult();
                                    userInfoDao.insertOrReplace(userInfo);
                                    App.this.sendBroadcast(new Intent().setAction("REFRESH_CHAT"));
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });
                    }
                }
                return easeUser;
            }


        });
    }

    /**
     * Linear scan over every option setting; returns false when map is empty.
     */
    private boolean isSpecialUser(String hxUserName) {
        for (String key : map.keySet()) {
            if (hxUserName.equals(map.get(key).getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取到当前的实例
     */
    public static App getAppInstance() {
        if (appInstance == null) {
            appInstance = new App();
        }
        return appInstance;
    }


    /**
     * 版本比较
     */
    public boolean compareAppVersion(AppVersion appVersion) {
        // Returns true only when the server version is strictly newer. Example: installed 2.1.5
        // against server 2.1.6 has equal major and minor, and 5 < 6 gives true; against server
        // 2.0.9, minor 1 differs from 0 and 1 < 0 gives false.
        boolean isNewer = false;
        String versionName = AppDevice.getVersionName();
        Log.d("App.versionName", "App.versionName: " + versionName);
        // Splits on a literal dot; parts[0] to parts[2] are read, so versionName needs at least
        // three dot-separated parts.
        String[] parts = versionName.split("\\.");
        Log.d("App.versionName", "App.versionName major: " + parts[0]);
        Log.d("App.versionName", "App.versionName minor: " + parts[1]);
        Log.d("App.versionName", "App.versionName micro: " + parts[2]);

        Log.d("App.versionName", "App.versionName appVersion: " + appVersion);

        // The installed parts are parsed with a default of 0 and compared major first, then minor,
        // then micro.
        int major = StringUtil.toInt(parts[0], 0), minor = StringUtil.toInt(parts[1], 0);
        if (major != appVersion.getMajor()) {
            isNewer = major < appVersion.getMajor();
        } else if (minor != appVersion.getMinor()) {
            isNewer = minor < appVersion.getMinor();
        } else {
            isNewer = StringUtil.toInt(parts[2], 0) < appVersion.getMicro();
        }
        return isNewer;
    }

    /**
     * Keeps the launcher badge equal to the total unread count while it is scheduled on
     * handlerBadge.
     */
    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Reposting before updating the badge makes each run schedule the next, so it repeats
            // every 5000 ms until it is removed from the handler.
            handlerBadge.postDelayed(runnable, 5000);
            // The badge shows the sum of the five counters; for example 2 orders plus 3 chats
            // gives 5.
            BadgeUtil.setBadgeCount(App.this.getAppContext(), App.badeCountOrder + App.badeCountFollowup + App.badeCountChat + App.badeCountQuick + App.badeCountSystem, R.mipmap.app);
        }
    }

    public void startBadeHandler(){
    }



}
