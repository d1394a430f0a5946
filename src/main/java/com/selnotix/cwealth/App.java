/*
 * Application subclass that, at process start, sets up logging and reads the CHANNEL and APP
 * manifest values. It then initializes the request, device and preference helpers, the update
 * widget and anonymous sign-in, records first launch and screen metrics, registers push, and
 * finally installs ActivityLifecycleTracker. It keeps the list of registered BaseActivity
 * instances and the session CountDownTimer that the tracker reads and drives. The timer starts
 * when the watched activities go to the background and, on finishing, clears the filter_valid
 * flag. That flag is also cleared when MainActivity is destroyed or memory runs low.
 */
package com.selnotix.cwealth;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.live.RecentViewedStore;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.FileUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.UpdateManager;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    // 手机屏幕尺寸
    private static final DisplayMetrics displayMetrics = new DisplayMetrics();
    // app实例
    private static App instance;

    // 主页面
    MainActivity mainActivity;

    // 主页面活动状态
    boolean mainActivityVisible = false;

    // 第一次启动：闪屏结束后显示引导页（SplashActivity读取并清除）
    public boolean firstLaunch = false;

    // Session超时定时器
    private CountDownTimer timer;
    /**
     * Kept free of duplicates by registerActivity; ActivityLifecycleTracker scans it to decide
     * whether the app is in the background.
     */
    List<BaseActivity> activities = new ArrayList<>();

    // app type
    public enum AppType {
        STOCK("gupiao"), FINANCE("licai"), NEWS("caijing"), STOCKGUIDE("rumen"),
        SIMULATION("moni"), DATA("gupiao2"), GUBA("guba");

        private String value;

        private AppType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    // app类型
    private String appName;

    // 渠道
    private String channel;

    /**
     * 注册activity生命周期回调
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker(this);

    @Override
    public void onCreate() {
        super.onCreate();


        init();

        Logger2.debug("APP", "onCreate() + cache dir = " + getCacheDir());
        Logger2.debug("APP", "tnt__　initApp__ App onCreate() end");
    }

    private void init() {
        // Stored first, so getInstance returns this object to code run during the rest of init.
        instance = this;
        String level = "WARN";
        Logger2.setLevel(level == null ? "ERROR" : level);
        // CHANNEL is returned later by getChannel, and APP drives getAppType.
        channel = SystemUtils.getMetaValueFromManifest(getApplicationContext(), "CHANNEL");
        appName = SystemUtils.getMetaValueFromManifest(getApplicationContext(), "APP");
        Logger2.info("APP", "CHANNEL = " + channel);
        Logger2.error("APP", "init() loglevel" + "=" + level);
        //初始化RequestManager
        RequestManager.init(this);
        // 初始化设备信息
        DeviceInfo.getInstance().init(this);

        // 初始化SharedPreferences封装对象
        PreferencesHolder.init(this);

        // Both preference holders are set up ahead of handleAnonymousUser and checkFirstLaunch,
        // which read from them.
        SharedPreferencesHolder.init(this);

        /**
         * 初始化用户设置类（全局）
         */
        UserSettingsManager.getInstance().init3();

        /**
         * 初始化Widget（在线更新程序，全局）
         */
        initWidget();

        /**
         * 未获取到token时进行匿名用户注册或登录
         **/
        handleAnonymousUser("App");

        /*******************检测是否第一次启动********************************/
        checkFirstLaunch();

        /**得到手机屏幕尺寸*/
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        // 打开小米push日志开关
        Logger2.debug("APP", "turnOn_MiPush_LogSwitch");

        initMiPush();

        initUMeng();

        /**
         * 注册activity生命周期回调
         */
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void initUMeng() {
        Logger2.info("APP", " ininitUMeng debug = false");
    }

    /**
     * Application.onCreate runs in every process of the app, so push registration is limited to
     * the main process, while the SDK logger is installed in each process.
     */
    public void initMiPush() {
        // 仅在主进程中注册push服务
        if (isMainProcess()) {
            MiPushClient.registerPush(this, AppInfo.getMiPushAppId(), AppInfo.getMiPushAppKey());
            Logger2.info("APP", "initMiPush MIPUSH registerPush app = " + com.selnotix.cwealth.data.AppConstants.appType + " id = " + AppInfo.getMiPushAppId() + ", key = " + AppInfo.getMiPushAppKey());
        }

        initMiPushLogger();
    }

    // 判断当前进程是否为主进程
    private boolean isMainProcess() {
        // Returns true only when the running-process entry with this pid is named exactly after
        // the package; secondary processes carry a suffixed name and fail the equality check.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initMiPushLogger() {
        // 打开小米push日志开关
        Logger2.debug("APP", "turnOn_MiPush_LogSwitch");
        // Routes the push SDK's log output into Logger2 through MiPushLogger.
        Logger.setLogger(this, new MiPushLogger(this));
    }


    private void checkFirstLaunch() {
        Logger2.debug("APP", "onActivityCreated -- " + "is first lunch = " + SharedPreferencesHolder.getDevicePrefs().getBoolean("first_lunch", true));
        // The key defaults to true, so a missing value marks a first launch. It is then written
        // false with commit, a synchronous write, so later starts skip this block and the
        // recent-viewed list is cleared only on that first run.
        if (SharedPreferencesHolder.getDevicePrefs().getBoolean("first_lunch", true)) {
            firstLaunch = true;
            RecentViewedStore.getInstance().clear();
            SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
            editor.putBoolean("first_lunch", false);
            editor.commit();
        }
    }

    /**
     * 获取手机尺寸
     */
    public static DisplayMetrics getDisplayMetrics() {
        // Returns the shared instance itself, so callers see the values written in init.
        return displayMetrics;
    }

    public void registerActivity(BaseActivity activity) {
        // contains guards against adding the same activity twice, so a single remove in
        // unregisterActivity is enough.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        Logger2.debug("APP", "registerActivity");
        for (Activity item:activities) {
            Logger2.debug("APP", "item " + item.getClass());


        }
    }

    public void unregisterActivity(BaseActivity activity) {
        Logger2.debug("APP", "unRegisterActivity");
        // Removes one occurrence; an activity that was never registered leaves the list unchanged.
        activities.remove(activity);
        for (Activity item:activities) {
            Logger2.debug("APP", "item " + item.getClass());
        }


    }

    final void resetUtil() {
        // 文件工具类重置
        FileUtils.trimCache();
    }

    /**
     * 未获取到token时进行匿名用户注册或登录。
     *
     * @param from 从哪里调用的这个方法，日志内容用
     */
    public void handleAnonymousUser(String from) {

        Logger2.debug("APP", "anonymityUserDo From -- " + from);
        // 从全局存储偏好获取token
        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        // The token itself is never logged, only an empty string or "***".
        Logger2.info("APP", "anonymityUserDo -- " + "token_From_GlobalSharedPreferences____" + (StringUtils.isBlankString(token) ? "" : "***"));
        // With a blank token and no stored user_name the user is registered; with a stored name it
        // logs in; with a token nothing happens. Both calls pass null.
        if (StringUtils.isBlankString(token)) {
            String username = PreferencesHolder.getPreferences().getString("user_name", "");
            Logger2.info("APP", "anonymityUserDo -- " + "username_From_GlobalSharedPreferences____" + username);
            // 没有用户名时注册，否则登录
            if (username.equals("")) {
                // 匿名用户注册
                Logger2.info("APP", "anonymityUserDo -- anonymityUserRegister");
                BackNetServe.anonymousUserRegister(null);
            } else {
                // 匿名用户登录
                Logger2.info("APP", "anonymityUserDo -- anonymityUserLogin");
                BackNetServe.anonymousUserLogin(null);
            }
        }
    }

    /**
     * 在线更新程序
     */
    private void initWidget() {
        new UpdateManager(this, DeviceInfo.getInstance().getAppId(), DeviceInfo.getInstance().getDeviceId(), DeviceInfo.getInstance().getChannelId());
    }

    /**
     * 获取实例
     */
    public static App getInstance() {

        // Returns the object stored by init once onCreate has run.
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    final void stopTimer() {
        Logger2.debug("APP", "stopTimer");
        // Cancels only a timer that was started; the reference is kept, so a later startTimer
        // replaces it.
        if (timer != null) {
            timer.cancel();
        }
    }

    final void startTimer() {
        Logger2.debug("APP", "startTimer");
        // Each call creates a fresh SessionTimer running AppConstants.SESSION_TIME_LIMIT
        // (1,800,000 ms) with one-second ticks.
        timer = new SessionTimer(this, AppConstants.SESSION_TIME_LIMIT, 1000);
        timer.start();
    }

    final void clearFilterFlag() {
        // commit writes synchronously. The flag is cleared on MainActivity destruction, on low
        // memory and when the session timer finishes.
        SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
        editor.putBoolean("filter_valid", false);
        editor.commit();
    }

    @Override
    public void onLowMemory() {
        // 低内存时清除股票筛选
        super.onLowMemory();
        Logger2.debug("APP", "onLowMemory");

        clearFilterFlag();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger2.debug("APP", "onTrimMemory");
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        Logger2.debug("APP", "onTerminate");
    }

    public AppType getAppType() {
        AppType appType = null;
        // Maps the APP manifest value read in init to a constant; for example "cwealth" yields
        // FINANCE.
        switch (appName) {
            case "stock":
                appType = AppType.STOCK;
                break;
            case "news":
                appType = AppType.NEWS;
                break;
            case "cwealth":
                appType = AppType.FINANCE;
                break;
            case "stockguide":
                appType = AppType.STOCKGUIDE;
                break;
            case "stocksimulator":
                appType = AppType.SIMULATION;
                break;
            case "stockdata":
                appType = AppType.DATA;
                break;
            case "guba":
                appType = AppType.GUBA;
                break;
            default:
                break;
        }
        Logger2.info("APP", "getAppType = " + appType.getValue());
        return appType;
    }

    public String getChannel() {
        return channel;
    }
}
