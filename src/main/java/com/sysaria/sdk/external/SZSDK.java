/*
 * Acts as the single, process-wide entry point that game code calls for init, login, payment,
 * logout, exit, event tracking and play-time timers, and hands each call to the login, pay or
 * analytics plugin that it creates. init must run first: it stores the activity and callback,
 * fills a new data manager from SZBaseConfigHelper, builds the helpers and plugins, schedules the
 * common-config start task and registers a broadcast receiver. Until init has run, most other
 * methods dereference null fields. The lifecycle hooks mostly just log, except that resume and
 * stop drive GameDurationReporter and destroy unregisters the receiver.
 */
package com.sysaria.sdk.external;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.sysaria.sdk.base.IActivity;
import com.sysaria.sdk.base.IApplication;
import com.sysaria.sdk.base.IPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.api.NetworkManager;
import com.sysaria.sdk.external.login.SZAnalyticPlugin;
import com.sysaria.sdk.external.login.LoginPlugin;
import com.sysaria.sdk.external.login.SZPayPlugin;
import com.sysaria.sdk.external.update.UpdateManager;
import com.sysaria.sdk.external.dialog.LoadingDialog;
import com.sysaria.sdk.external.dialog.NoticeDialog;
import com.sysaria.sdk.external.util.GameDurationReporter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.internal.IExternalGameSDK;
import com.sysaria.sdk.internal.IInternalUserCallback;
import com.sysaria.sdk.internal.InternalManager;
import com.sysaria.sdk.internal.InternalUserInfo;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.internal.SZSDKBaseInfo;

import java.util.List;
import java.util.Map;

/**
 * sdk总入口
 */
public class SZSDK implements IExternalGameSDK, IActivity, IApplication {
    final String tag = SZSDK.class.getSimpleName();

    private String gameUrl; //游戏地址

    private SZSDK() {
    }

    private static SZSDK instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static SZSDK getInstance() {
        if (instance == null) {
            synchronized (SZSDK.class) {
                if (instance == null) {
                    instance = new SZSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 渠道登录插件
     */
    LoginPlugin loginPlugin;

    private SZPayPlugin payPlugin;

    private SZAnalyticPlugin extraPlugin;

    private InternalManager internalManager;

    SZSDKDataManager sdkDataManager;

    SZSDKInitHelper sdkInitHelper;

    Activity activity;

    private SZRoleInfo roleInfo;

    boolean black;

    /**
     * 获取通用配置只执行一次（oaid回调与延时任务共用）
     */
    volatile boolean initDone;

    public void setRoleInfo(SZRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public SZRoleInfo getRoleInfo() {
        return roleInfo;
    }

    NoticeDialog noticeDialog;

    private IPluginCallback initCallback;

    public IPluginCallback getInitCallback() {
        return initCallback;
    }

    private IPluginCallback loginCallback;

    public IPluginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Returns the activity that was passed to init, so this is null until init runs.
     */
    public Activity getContext() {
        return this.activity;
    }

    public LoginPlugin getLoginPlugin() {
        return loginPlugin;
    }

    public SZPayPlugin getPayPlugin() {
        return payPlugin;
    }

    public InternalManager getInternalManager() {
        return internalManager;
    }

    public SZSDKDataManager getSdkDataManager() {
        return sdkDataManager;
    }

    public SZSDKInitHelper getSdkInitHelper() {
        return sdkInitHelper;
    }

    /**
     * getSdkConfig, getSdkBaseInfo and buildHttpHeaders dereference objects that are only created
     * in init, so they throw NullPointerException if called before init.
     */
    public SZSDKConfig getSdkConfig() {
        return sdkDataManager.getSdkConfig();
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public SZSDKBaseInfo getSdkBaseInfo() {
        return this.sdkDataManager.getBaseInfo();
    }

    public Map<String, Object> buildHttpHeaders() {
        return this.sdkInitHelper.buildHeaders(this.activity);
    }

    private SZReceiver receiver;

    @Override
    public void onCreate(Activity activity) {
        SGameLog.e(tag, "default onCreate");

    }

    @Override
    public void onStart(Activity activity) {
        SGameLog.e(tag, "default onStart");
    }

    @Override
    public void onResume(Activity activity) {
        SGameLog.e(tag, "default onResume");
        // The duration timer is resumed here and paused in onStop, so it tracks the span between
        // resume and stop.
        GameDurationReporter.getInstance().resumeTimer();
    }

    @Override
    public void onPause(Activity activity) {
        SGameLog.e(tag, "default onPause");
    }

    @Override
    public void onStop(Activity activity) {
        SGameLog.e(tag, "default onStop");

        GameDurationReporter.getInstance().pauseTimer();
    }

    @Override
    public void onRestart(Activity activity) {
        SGameLog.e(tag, "default onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        SGameLog.e(tag, "default onDestroy");
        // Clears the field after unregistering so that a later init call sees null and registers a
        // fresh receiver instead of skipping registration.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        SGameLog.e(tag, "default onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SGameLog.e(tag, "default onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SGameLog.e(tag, "default onRequestPermissionsResult");
    }

    @Override
    public void onAppAttachBaseContext(Context base, Application application) {
        SGameLog.e(tag, "default onAppAttachBaseContext");
    }

    @Override
    public void onAppCreate(Application application) {
        SGameLog.e(tag, "default onAppCreate");
    }

    @Override
    public void onAppTerminate(Application application) {
        SGameLog.e(tag, "default onAppTerminate");
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onAppLowMemory(Application application) {
        SGameLog.e(tag, "default onAppLowMemory");
    }

    @Override
    public void onAppTrimMemory(Application application, int level) {
        SGameLog.e(tag, "default onAppTrimMemory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SGameLog.e(tag, "default onConfigurationChanged");
    }

    @Override
    public void init(Activity activity, IPluginCallback callback) {
        SGameLog.e(tag, "SZSDK call init");
        // The activity is kept for the life of the singleton and is used by later dialogs, header
        // building and config requests.
        this.activity = activity;
        this.initCallback = callback;
        // Each init builds a new data manager, which discards any server or common config parsed
        // by an earlier one.
        sdkDataManager = new SZSDKDataManager();
        sdkDataManager.setBaseInfo(SZBaseConfigHelper.getInstance().getBaseInfo());
        sdkDataManager.setSdkConfig(SZBaseConfigHelper.getInstance().getSdkConfig());
        /*初始化资源*/
        ResourceHelper.init(this.activity);
        NetworkManager.getInstance().init(this.activity);

        updateManager = new UpdateManager(this.activity);

        sdkInitHelper = new SZSDKInitHelper();

        // The OAID listener is attached before sdkInitHelper.init runs, so a result delivered
        // during that init already has a listener.
        sdkInitHelper.setOaidListener(new OaidResultListener(this));

        sdkInitHelper.init(this.activity);

        // Posts CommConfigStartTask to the main looper with a 1500 ms delay. This task and the
        // OAID listener are the two paths that share the initDone flag.
        new Handler(Looper.getMainLooper()).postDelayed(new CommConfigStartTask(this), 1500);

        loginPlugin = new LoginPlugin();

        loginPlugin.init(this.activity, null);

        payPlugin = new SZPayPlugin();

        payPlugin.init(this.activity, null);

        extraPlugin = new SZAnalyticPlugin();

        extraPlugin.init(this.activity, null);

        // Always assigns a new InternalManager, replacing any that setInternalUserCallback created
        // before init.
        internalManager = new InternalManager();

        // Registration happens only when no receiver is held, so repeated init calls do not
        // register twice while the activity lives.
        if (receiver == null) {

            receiver = new SZReceiver();

            IntentFilter filter = new IntentFilter();

            filter.addAction("com.szwl.gzsz.login.callback.action");

            // 只接收持有登录插件签名权限的应用（登录插件）发来的登录结果
            activity.registerReceiver(receiver, filter, "com.szwl.gzsz.permission.LOGIN_CALLBACK", null);
        }

    }

    /**
     * Requests the common config from the platform and base common URL in the base info; retryNum
     * is passed through to CommConfigListener together with this instance.
     */
    final void requestCommConfig(final int retryNum) {
        SGameLog.e(tag, " SZSDK getCommConfig");

        SZSDKBaseInfo baseInfo = getSdkBaseInfo();

        sdkDataManager.getCommonConfig(baseInfo.getPlatform(), baseInfo.getBaseCommUrl(), new CommConfigListener(this, retryNum));
    }

    @Override
    public void getCertificationInfo(IPluginCallback callback) {

        loginPlugin.setLoginCallbackAndNotify(callback);
    }

    @Override
    public void requestCertification(IPluginCallback callback) {

        loginPlugin.showRealNameAuth(callback);
    }

    public void setTimerTotalTime(int totalTime, int mode) {

        // Both values go to the shared GameDurationReporter singleton: first the total time
        // through onTick, then the popup mode.
        GameDurationReporter reporter = GameDurationReporter.getInstance();
        reporter.onTick(totalTime);
        reporter.onPopupChanged(mode);
    }

    public void startTimer() {
        GameDurationReporter.getInstance().startTimer();
    }

    public void stopTimer() {
        GameDurationReporter.getInstance().stopTimer();
    }

    /**
     * Restarting is done as stop then start; in the reverse order the stop would cancel the timer
     * that had just been started.
     */
    public void resetTimer() {
        GameDurationReporter reporter = GameDurationReporter.getInstance();
        reporter.stopTimer();
        reporter.startTimer();
    }

    @Override
    public void pay(Activity activity, SZOrderInfo orderInfo, IPluginCallback payCallback) {
        payPlugin.pay(activity, payCallback, orderInfo, null);
    }

    private LoadingDialog loadingDialog;

    private UpdateManager updateManager;

    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    /**
     * Creates and shows one NoticeDialog per tag, in list order. Only the first one gets the
     * dismiss listener and is kept in noticeDialog, which login checks. An empty list shows
     * nothing and leaves noticeDialog unchanged. The dialogs use the activity from init.
     */
    public void startPopupNotice(List<String> tags) {

        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            NoticeDialog noticeDialog = NoticeDialog.newInstance(tags.get(i));
            if (i == 0) {
                this.noticeDialog = noticeDialog;
                this.noticeDialog.setListener(new NoticeDismissListener(this));
            }
            noticeDialog.setOutCancel(true);
            noticeDialog.setBackCancelable(true);
            noticeDialog.setShowTitle(false);
            noticeDialog.setCancelable(true);
            noticeDialog.showDialog(this.activity.getFragmentManager());
        }
    }

    /**
     * Reuses one LoadingDialog and returns early if it is already added, so repeated calls do not
     * show it twice. dismissLoadingDialog clears the field, so the next call creates a new dialog.
     */
    public void showLoadingDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (loadingDialog.isAdded()) {
            return;
        }
        loadingDialog.showDialog(activity.getFragmentManager());
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
    }

    final void requestServerConfig() {
        // Starts the game config request with retry count 0 and the callback saved by init.
        requestGameConfig(this.activity, 0, this.initCallback);
    }

    final void requestGameConfig(Activity activity, int retryNum, IPluginCallback initGameCallback) {
        SZSDKBaseInfo baseInfo = getSdkBaseInfo();
        // The package id is turned into a string by concatenation. ServerConfigListener gets this
        // instance, the activity, the callback and the retry count to handle the reply.
        sdkDataManager.getTrackConfig(baseInfo.getGameId(), baseInfo.getPackageId() + "", new ServerConfigListener(this, activity, initGameCallback, retryNum));
    }

    public void internalUserDispense(InternalUserInfo info) {
        if (internalManager != null) {
            internalManager.internalUserDispense(info);
        }
    }

    @Override
    public void login(Activity activity, SZRoleInfo roleInfo, IPluginCallback callback) {
        // While the first notice dialog is still open, login returns without storing or calling
        // the callback; if no notice was ever shown, it proceeds.
        if (this.noticeDialog != null) {
            //公告弹窗未关闭时不登录
            if (!this.noticeDialog.isClosed()) {
                return;
            }
        }
        // The callback is stored before delegation so that getLoginCallback can hand it out while
        // the login is still in progress.
        this.loginCallback = callback;
        loginPlugin.login(activity, callback, roleInfo);
    }


    @Override
    public boolean hasLogin(Context context) {
        return loginPlugin.hasLoggedIn(context);
    }

    @Override
    public void exit(Activity activity, IPluginCallback callback) {
        // The analytics plugin's exit runs before the login plugin's exit, and both receive the
        // same callback.
        extraPlugin.exit(activity, callback);
        loginPlugin.exit(activity, callback);
    }

    @Override
    public void logout(Activity activity, IPluginCallback callback) {
        SGameLog.e(tag, "SZSDK call logout");
        loginPlugin.logout(activity, callback);
    }


    @Override
    public void trackEvent(String event, Map<String, Object> params) {
        extraPlugin.trackEvent(event, params);
    }

    @Override
    public void updateRoleInfo(Boolean onShow, SZRoleInfo roleInfo, IPluginCallback callback) {

        // The role is stored locally first, so getRoleInfo returns the latest role whatever the
        // login plugin then does with it.
        this.roleInfo = roleInfo;
        loginPlugin.setRoleInfoAndReport(onShow, roleInfo, callback);
    }


    public void setInternalUserCallback(IInternalUserCallback internalUserCallback) {
        // Creates the manager on demand so that a callback can be set before init, although init
        // then replaces the manager.
        if (internalManager == null) {
            internalManager = new InternalManager();
        }
        internalManager.setUserCallback(internalUserCallback);
    }

    @Override
    public void freeLogin(Activity context, IPluginCallback callback) {
        this.loginCallback = callback;
        loginPlugin.startDefaultLogin(context, callback);
    }

    /**
     * Initialises every configured plugin whose simple class name contains pluginName as a
     * substring, so one name can match several plugins and an empty string matches all of them. A
     * null pluginName throws NullPointerException in contains.
     */
    public void pluginInit(Activity activity, IPluginCallback callback, String pluginName) {
        List<IPlugin> pluginList = SZBaseConfigHelper.getInstance().getSdkConfig().getPluginList();
        if (pluginList == null) {
            SGameLog.e("pluginList is null,check initConfig.");
            return;
        }
        for (int i = 0; i < pluginList.size(); i++) {
            IPlugin plugin = pluginList.get(i);
            if (plugin.getClass().getSimpleName().contains(pluginName)) {
                SGameLog.i("current plugin init," + plugin.getClass().getName());
                plugin.init(activity, callback);
            }
        }
    }
}
