/*
 * Acts as the game's single entry point: a lazily created singleton that implements the SDK,
 * activity and application interfaces, checks shared init and login state, and forwards the work
 * to a ThirdSdkDispatcher built from the base config's default SDK setting. Most public calls hop
 * onto the main thread through AndroidUtils.runOnMainThread before touching that state. Init must
 * report code 10000 before login, logout, pay or certification requests reach the dispatcher, and
 * logout and pay also need a stored login user. Plugin results come back through IPluginCallback
 * and are turned into calls on the game's callbacks, while lifecycle events are handed to
 * SZSDKHelper.
 */
package com.sysaria.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sysaria.sdk.base.IActivity;
import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.IApplication;
import com.sysaria.sdk.base.IGameSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.callback.SZCertInfoCallback;
import com.sysaria.sdk.base.callback.SZExitCallback;
import com.sysaria.sdk.base.callback.SZPaymentCallback;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.callback.SZSDKCommonCallback;
import com.sysaria.sdk.base.callback.SZSDKEventCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.internal.SZSDKHelper;
import com.sysaria.sdk.internal.ThirdSdkDispatcher;
import com.sysaria.sdk.internal.ThirdSdkReflect;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK主类
 */

public class SysaRiaSDK implements IGameSDK, IActivity, IApplication {

    private final String TAG = "SysaRiaSDK";

    /**
     * SDK单例
     */
    private static volatile SysaRiaSDK instance;

    /**
     * Application上下文context
     */
    private Context context;

    /**
     * Becomes true only when onInitFinished sees code 10000, and is cleared again when exit
     * succeeds; while it is false checkInitSuccess stops gated requests and init is allowed to run
     * again.
     */
    private boolean hasInitDefault = false;

    /**
     * True from the moment init starts until onInitFinished runs or base info turns out to be
     * missing. Volatile, so a read from another thread, such as requestCertification which does
     * not switch to the main thread, sees the latest write.
     */
    private volatile boolean isInitializing;

    /**
     * Only stored and returned here; no method in this class invokes it.
     */
    private SZSDKEventCallback szsdkEventCallback;

    private SZSDKCommonCallback sdkCommonCallback;

    /**
     * Taken from the init call that actually starts initialization; init, login and logout results
     * are all reported through it, so calls made before init have nowhere to report.
     */
    private SZSDKCallback sdkCallback;

    /**
     * Null until a successful login; replaced by each later successful login and set back to null
     * by a successful logout.
     */
    private SZUserInfo loginUserInfo;

    /**
     * Time of the last pay request, including requests the throttle rejected.
     */
    private long lastPayTimestamp;

    /**
     * Assigned inside init, with an empty default name when base info is missing; the methods that
     * skip checkInitSuccess rely on init having been called first.
     */
    private ThirdSdkDispatcher sdkDispatcher;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private SysaRiaSDK() {

    }

    /**
     * @return 初始化未完成时返回true
     */
    private boolean checkInitSuccess(Activity activity) {
        // A true result means the caller must stop: either init is still running or it has not
        // succeeded. The activity argument is not read, which is why callers can pass null.
        if (isInitializing) {
            SGameLog.i(TAG, "SysaRiaSDK checkInitSuccess isInitializing");
            return true;
        } else if (!hasInitDefault) {
            SGameLog.i(TAG, "SysaRiaSDK checkInitSuccess init fail,restart init");
            return true;
        }
        return false;
    }

    private boolean checkLoginSuccess(Activity activity) {
        // Also inverted: true means there is no logged-in user and the caller must stop.
        if (loginUserInfo == null) {
            SGameLog.i("SysaRiaSDKLogin", "SZSDK login fail,restart init");
            return true;
        }
        return false;
    }
    /**
     * 检测时间间隔
     */
    private long lastLoginTimestamp;

    /**
     * @return 判断登录频率
     */
    private boolean checkLoginTimes() {
        // Every call, accepted or not, resets lastLoginTimestamp, so taps under 1000 ms apart keep
        // being rejected. Example: calls at 0, 600 and 1400 ms; 600 is rejected (600 < 1000) and
        // 1400 is rejected too, because only 800 ms passed since the rejected call.
        long duration = 1000L;
        if (System.currentTimeMillis() - lastLoginTimestamp < duration) {
            lastLoginTimestamp = System.currentTimeMillis();
            SGameLog.i("SysaRiaSDKLogin", "两次登录间隔太短");
            return true;
        }
        lastLoginTimestamp = System.currentTimeMillis();
        return false;
    }



    public static SysaRiaSDK getInstance() {
        // Double-checked creation: the unlocked null test skips the lock once the instance exists,
        // and the second test inside the lock stops two threads that both saw null from each
        // building an object.
        if (instance == null) {
            synchronized (SysaRiaSDK.class) {
                if (instance == null) {
                    instance = new SysaRiaSDK();
                }
            }
        }
        return instance;
    }

    public Map<String, Object> getConfigMap() {
        SZSDKBaseInfo szsdkBaseInfo = SZBaseConfigHelper.getInstance().getBaseInfo();
        // Returns null rather than throwing when the base config info is not available.
        if (szsdkBaseInfo == null) {
            return null;
        }
        return szsdkBaseInfo.getConfigMap();
    }

    public Context getContext() {
        return context;
    }

    /**
     * This constant is what onLoginFinished stores as the user's login type name.
     */
    public String getSDKSubChannel() {
        return "SZ";
    }

    public String getSDKVersion() {
        // Requires base config info to be present; unlike getConfigMap and isSandbox there is no
        // null fallback here.
        return SZBaseConfigHelper.getInstance().getBaseInfo().getSdkVersion();
    }

    public SZUserInfo getUserInfo() {
        return loginUserInfo;
    }

    public boolean isSandbox() {
        SZSDKBaseInfo szsdkBaseInfo = SZBaseConfigHelper.getInstance().getBaseInfo();
        // Missing base info is treated as a non-sandbox run.
        if (szsdkBaseInfo == null) {
            return false;
        }
        return szsdkBaseInfo.isSandBox();
    }

    public SZSDKEventCallback getEventCallback() {
        return szsdkEventCallback;
    }

    public SZSDKCallback getSdkCallback() {
        return sdkCallback;
    }

    public void setEventCallback(final SZSDKEventCallback szsdkEventCallback) {
        this.szsdkEventCallback = szsdkEventCallback;
    }

    public void setSdkCommonCallback(final SZSDKCommonCallback sdkCommonCallback) {
        this.sdkCommonCallback = sdkCommonCallback;
    }

    public SZSDKCommonCallback getSdkCommonCallback() {
        return sdkCommonCallback;
    }


    private void preInit(Activity activity){
        // Calls a static preInit(Context) by reflection on each listed class name, passing the
        // activity as the context, so the class is looked up only by its name string at run time.
        List<String> paths = new ArrayList<>();
        paths.add("com.hdgame.hwsdk.thirdplugin.AppsflyerPlugin");
        for (int i = 0; i < paths.size(); i++) {
            ThirdSdkReflect.invokeStaticMethod(paths.get(i), "preInit", new Class[]{Context.class}, new Object[]{activity});
        }

    }

    @Override
    public void init(final Activity context, final SZSDKCallback callback) {
        SGameLog.e(TAG, "SysaRiaSDK call init");
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Both guards run on the main thread: after a successful init further calls do
                // nothing and the first callback stays registered, and a call while init is
                // running is dropped.
                if (hasInitDefault) {
                    return;
                }
                if (isInitializing) {
                    SGameLog.e(TAG, "SysaRiaSDK in isInitializing");
                    return;
                }
                isInitializing = true;
                SGameLog.e(TAG, "SysaRiaSDK start init");
                // Replacing sdkCallback here means later login and logout results go to the
                // callback of the most recent init that got past the guards.
                sdkCallback = callback;
                // Keeps the application context rather than the activity, so the singleton does
                // not hold on to a screen that may be destroyed.
                SysaRiaSDK.this.context = context.getApplicationContext();
                // Every plugin init result, success or failure, funnels into onInitFinished, which
                // clears isInitializing.
                IPluginCallback pluginCallback = new IPluginCallback() {
                    @Override
                    public void onFinished(final int code, String data) {
                        onInitFinished(code, data);
                    }
                };
                SZSDKBaseInfo baseSdkInfo = SZBaseConfigHelper.getInstance().getBaseInfo();
                // Without base info a dispatcher is still assigned with an empty default name, the
                // running flag is cleared and the game gets failure code 10001, leaving
                // hasInitDefault false so init can be called again.
                if (baseSdkInfo == null) {
                    sdkDispatcher = new ThirdSdkDispatcher("");
                    isInitializing = false;
                    if (callback != null) {
                        callback.onInitFail(10001, "baseSdkInfo is null");
                    }
                } else {
                    // The dispatcher is keyed by the default SDK name from base info;
                    // isInitializing stays true until the plugin reports back.
                    sdkDispatcher = new ThirdSdkDispatcher(baseSdkInfo.getSdkDefault());

                    sdkDispatcher.init(context, pluginCallback);
                }
            }
        });
    }

    /**
     * 初始化回调处理
     *
     * @param code 结果码
     * @param data 数据
     */
    private void onInitFinished(int code, String data) {
        SGameLog.e("SysaRiaSDKInit", "SysaRiaSDK init pluginCallback, code :" + code + ";  data:" + data);
        // Cleared on every outcome, so after a failure a new init call passes both guards and
        // retries.
        isInitializing = false;
        // Only code 10000 marks init as done; any other code is passed to onInitFail together with
        // the plugin's data.
        if (code == 10000) {
            hasInitDefault=true;
            if (sdkCallback != null) {
                sdkCallback.onInitSuccess();
            }
            return;
        }
        if (sdkCallback != null) {
            sdkCallback.onInitFail(code, data);
        }
    }


    @Override
    public void login(final Activity context) {
        SGameLog.e("SysaRiaSDK", "SysaRiaSDK call login " + Thread.currentThread().getName());
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The throttle runs before the init check, so even a login rejected for missing
                // init still refreshes the timestamp.
                if (checkLoginTimes()) {
                    return;
                }
                if (checkInitSuccess(context)) {
                    return;
                }
                // A fresh role object with server id 1 is the only role data the plugin receives
                // on login.
                SZRoleInfo szRoleInfo = new SZRoleInfo();
                szRoleInfo.setRoleServerId(1);
                sdkDispatcher.login(context, szRoleInfo, new IPluginCallback() {
                    @Override
                    public void onFinished(int code, String data) {
                        SGameLog.e("SysaRiaSDKLogin", "SysaRiaSDK autoLogin finished code：" + code + ";  data" + data);
                        // The result goes to the sdkCallback captured during init, not to anything
                        // passed to login.
                        onLoginFinished(context, code, data, sdkCallback);
                    }
                });
            }
        });
    }

    @Override
    public boolean hasLogin(Context context) {
        SGameLog.e("SysaRiaSDK", "SysaRiaSDK call hasLogin");
        // Delegates directly on the calling thread, with no init check.
        return sdkDispatcher.hasLogin(context);
    }

    @Override
    public void logout(final Activity activity) {
        SGameLog.e("SysaRiaSDK", "SysaRiaSDK call logout");
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Logout needs both a finished init and a stored user; otherwise it returns
                // without any callback.
                if (checkInitSuccess(activity)) {
                    return;
                }
                if (checkLoginSuccess(activity)) {
                    return;
                }
                SGameLog.e("SysaRiaSDK", "SysaRiaSDK call plugin logout");
                sdkDispatcher.logout(activity, new IPluginCallback() {
                    @Override
                    public void onFinished(int code, String data) {
                        SGameLog.e("SysaRiaSDK", "SysaRiaSDK logout onFinished code:" + code + ", data:" + data);
                        if (code == 10000) {
                            // Clearing the user here makes later pay and logout calls stop at
                            // checkLoginSuccess until the next successful login.
                            loginUserInfo = null;
                            sdkCallback.onLogoutSuccess();
                        } else {
                            sdkCallback.onLogoutFail(code, data);
                        }
                    }
                });
            }
        });
    }

    /**
     * 登录成功后回调
     */
    private void onLoginFinished(Activity activity, int code, String data, SZSDKCallback callback) {
        // On success the plugin's data string is parsed as JSON and the uid, token, username, ext
        // and CHANNEL_ID keys are copied into a new SZUserInfo.
        if (code == 10000) {
            SGameLog.e("SysaRiaSDK", "onLoginFinished:" + data);
            JSONObject loginParams = JSONUtils.string2JSON(data);
            SZUserInfo szUserInfo = new SZUserInfo();
            String uid = JSONUtils.getString(loginParams, "uid");
            String token = JSONUtils.getString(loginParams, "token");
            String username = JSONUtils.getString(loginParams, "username");
            String ext = JSONUtils.getString(loginParams, "ext");
            String channelId = JSONUtils.getString(loginParams, "CHANNEL_ID");
            // The login type name is always the fixed "SZ" string, not a value from the plugin.
            String cpChannelId = getSDKSubChannel();
            JSONUtils.getInt(loginParams, "userLoginType");
            szUserInfo.setUid(uid);
            szUserInfo.setToken(token);
            szUserInfo.setUsername(username);
            szUserInfo.setLoginTypeName(cpChannelId);
            szUserInfo.setExt(ext);
            szUserInfo.setChannelId(channelId);
            // isChangeUser is true only when a previous user exists with a different uid. Example:
            // user "a" logged in, then "b" logs in, giving true; first login or "a" again gives
            // false.
            boolean isChangeUser = false;
            if (loginUserInfo != null && !loginUserInfo.getUid().equals(uid)) {
                isChangeUser = true;
            }
            // The new user replaces the old one before the game is told, so getUserInfo already
            // returns it inside onLoginSuccess.
            loginUserInfo = szUserInfo;
            String packagePluginName = SZBaseConfigHelper.getInstance().getBaseInfo().getPackagePluginName();
            String sdkDefault = SZBaseConfigHelper.getInstance().getBaseInfo().getSdkDefault();
            SGameLog.e(TAG, "login callback channel pluginName:" + packagePluginName + " sdkDefault:" + sdkDefault + ", isSwitchAccount" + isChangeUser);
            if (!sdkDefault.contains(packagePluginName)) {
                if (callback != null) {
                    callback.onLoginSuccess(szUserInfo, isChangeUser);
                }
            } else {
                if (callback != null) {
                    callback.onLoginSuccess(szUserInfo, isChangeUser);
                }
            }
        } else {
            // A failed login leaves any previously stored user in place and forwards the plugin's
            // code and raw data.
            if (callback != null) {
                callback.onLoginFail(code, data);
            }
        }
    }

    @Override
    public void pay(final Activity activity, final SZOrderInfo orderInfo, final SZPaymentCallback callback) {
        SGameLog.e(TAG, "SysaRiaSDK call pay");
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same reset rule as the login throttle, with a 2000 ms window. Example: requests
                // at 0 and 1500 ms; the second is dropped (1500 < 2000), and a third at 3000 ms is
                // dropped too, because only 1500 ms passed since 1500.
                if ((System.currentTimeMillis() - lastPayTimestamp) < 2000L) {
                    lastPayTimestamp = System.currentTimeMillis();
                    SGameLog.e(TAG, "SysaRiaSDK pay 两次支付间隔太短");
                    return;
                }
                lastPayTimestamp = System.currentTimeMillis();
                // The throttle timestamp has already been updated, so a pay stopped by the init or
                // login check still counts toward the next interval.
                if (checkInitSuccess(activity)) {
                    return;
                }
                if (checkLoginSuccess(activity)) {
                    return;
                }
                // The order id is captured once, so each of the three outcomes reports the same
                // id.
                final String orderId = orderInfo.getItemOrderId();
                SGameLog.e(TAG, "SysaRiaSDK pay start orderId:" + orderId);
                sdkDispatcher.pay(activity, orderInfo, new IPluginCallback() {
                    @Override
                    public void onFinished(int code, String data) {
                        SGameLog.e(TAG, "SysaRiaSDK pay onFinished code：" + code + ";  data" + data);
                        // Code 10000 goes to onPaySuccess, 10004 to onCreateOrderSuccess, and
                        // every other code to onPayFailed with the plugin's data as the reason.
                        if (code == 10000) {
                            callback.onPaySuccess(orderId);
                        } else if (code == 10004) {
                            callback.onCreateOrderSuccess(orderId);
                        } else {
                            callback.onPayFailed(orderId, data);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void exit(final Activity activity, final SZExitCallback callback) {
        SGameLog.e("SysaRiaSDK", "SysaRiaSDK call exit");
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Exit runs without the init or login checks and reaches the dispatcher directly.
                sdkDispatcher.exit(activity, new IPluginCallback() {
                    @Override
                    public void onFinished(int code, String data) {
                        SGameLog.e("SysaRiaSDK", "SysaRiaSDK exit onFinished code:" + code + ", data:" + data);
                        if (code == 10000) {
                            // A successful exit clears only hasInitDefault; the stored user,
                            // callback and dispatcher remain, and gated requests stop until init
                            // runs again and replaces the callback and dispatcher.
                            hasInitDefault = false;
                            if (callback != null){
                                callback.onExitSuccess();
                                SGameLog.e("SysaRiaSDK", "SysaRiaSDK exit onFinished success");
                            }
                        } else {
                            if (callback != null){
                                SGameLog.e("SysaRiaSDK", "SysaRiaSDK exit onFinished failed");
                                callback.onExitFail(code, data);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void requestCertification(final SZCertInfoCallback callback) {
        SGameLog.e("SysaRiaSDK", "SysaRiaSDK call requestCertification");
        // Runs on the calling thread, and only the init state is checked, not login.
        if (checkInitSuccess(null)) {
            return;
        }
        sdkDispatcher.requestCertification(new IPluginCallback() {
            @Override
            public void onFinished(final int code, String data) {
                SGameLog.i("SysaRiaSDKLogin", "SysaRiaSDK requestCertification onFinished  code：" + code + ";  data" + data);
                // On success the data string must be an integer; a non-numeric value is logged and
                // the callback is not called at all.
                if (code == 10000) {
                    if (callback != null) {
                        try {
                            callback.onGetCertInfoSuccess(Integer.parseInt(data));
                        } catch (NumberFormatException e) {
                            SGameLog.e("SysaRiaSDK", "SysaRiaSDK requestCertification onFinished parseInt exception " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any code other than 10000 is still reported through the success method, with
                    // -1 as the value.
                    if (callback != null) {
                        callback.onGetCertInfoSuccess(-1);
                    }
                }
            }
        });
    }

    @Override
    public void getCertificationInfo(final SZCertInfoCallback callback) {
        SGameLog.e("SysaRiaSDK", "SysaRiaSDK call getCertificationInfo");
        // Same flow and result handling as requestCertification, through the dispatcher's
        // getCertificationInfo.
        if (checkInitSuccess(null)) {
            return;
        }
        sdkDispatcher.getCertificationInfo(new IPluginCallback() {
            @Override
            public void onFinished(final int code, String data) {
                SGameLog.e("SysaRiaSDK", "SysaRiaSDK getCertificationInfo onFinished code：" + code + ";  data" + data);
                if (code == 10000) {
                    if (callback != null) {
                        try {
                            callback.onGetCertInfoSuccess(Integer.parseInt(data));
                        } catch (NumberFormatException e) {
                            SGameLog.e("SysaRiaSDK", "SysaRiaSDK getCertificationInfo onFinished parseInt exception " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetCertInfoSuccess(-1);
                    }
                }
            }
        });
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> eventMap) {
        SGameLog.e(TAG, "SysaRiaSDK call trackEvent eventName:" + eventName);
        boolean isUpdateRoleInfo = false;
        // Four event names get a role type written into the caller's own map and trigger a role
        // update; any other name is only dispatched. Example: "coinChange" adds TYPE_COIN_CHANGE
        // under "type".
        switch (eventName) {
            case "enterGame":
                eventMap.put("type", SZRoleInfo.TYPE_ENTER_GAME);
                isUpdateRoleInfo = true;
                break;
            case "levelAchieved":
                eventMap.put("type", SZRoleInfo.TYPE_UPDATE_ROLE);
                isUpdateRoleInfo = true;
                break;
            case "tutorialCompletion":
                eventMap.put("type", SZRoleInfo.TYPE_TUTORIAL_COMPLETION);
                isUpdateRoleInfo = true;
                break;
            case "coinChange":
                eventMap.put("type", SZRoleInfo.TYPE_COIN_CHANGE);
                isUpdateRoleInfo = true;
                break;
        }
        // Dispatch happens after the type key was added, so the dispatcher and analytic plugins
        // see it as part of the event.
        dispatchEvent(eventName, eventMap);
        if (isUpdateRoleInfo) {
            SGameLog.e(TAG, "SysaRiaSDK call trackEvent isUpdateRoleInfo true, eventName:" + eventName);
            // The same map is turned into an SZRoleInfo and sent through the one-argument
            // updateRoleInfo, which posts the work to the main thread.
            this.updateRoleInfo(transformRoleInfo(eventMap));
        }
    }

    /**
     * 分发到所有的数据分析插件
     *
     * @param eventName 事件名
     * @param eventMap  参数
     */
    private void dispatchEvent(String eventName, Map<String, Object> eventMap) {
        // The dispatcher receives the event first, then each analytic plugin from the SDK config
        // in list order; a null list means only the dispatcher gets it.
        sdkDispatcher.trackEvent(eventName, eventMap);
        List<IAnalyticPlugin> analyticPlugins = SZBaseConfigHelper.getInstance().getSdkConfig().getAnalyticPluginList();
        if (analyticPlugins == null) {
            return;
        }
        for (int i = 0; i < analyticPlugins.size(); i++) {
            IAnalyticPlugin plugin = analyticPlugins.get(i);
            plugin.trackEvent(eventName, eventMap);
        }
    }

    /**
     * 上传到第三方游戏统计
     *
     * @param isCreateRole 是否开启创角
     * @param roleInfo     角色信息
     */
    @Override
    public void updateRoleInfo(final boolean isCreateRole, final SZRoleInfo roleInfo) {
        SGameLog.e(TAG, "SysaRiaSDK call updateRoleInfo");
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null role is only logged, with no callback, since this method has none.
                if (roleInfo == null) {
                    SGameLog.e(TAG, "SysaRiaSDK updateRoleInfo roleInfo null");
                    return;
                }
                SGameLog.e(TAG, "SysaRiaSDK updateRoleInfo roleInfo type " + roleInfo.getType());
                SGameLog.e(TAG, "SysaRiaSDK start updateRoleInfo " + roleInfo.toString());
                SGameLog.e(TAG, "updateRoleInfo upload server");
                // The plugin's result is logged and not passed on anywhere.
                sdkDispatcher.updateRoleInfo(isCreateRole, roleInfo, new IPluginCallback() {
                    @Override
                    public void onFinished(int code, String data) {
                        SGameLog.e(TAG, "SysaRiaSDK updateRoleInfo onFinished code：" + code + ";  data" + data);
                    }
                });
            }
        });
    }

    @Override
    public void updateRoleInfo(final SZRoleInfo roleInfo) {
        SGameLog.e(TAG, "SysaRiaSDK call updateRoleInfo no isCreateRole");
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Posts a task that calls the two-argument form with isCreateRole set to true,
                // which then posts its own task, so the work takes two hops through the main
                // thread.
                SysaRiaSDK.this.updateRoleInfo(true, roleInfo);
            }
        });
    }

    /**
     * Object转换String
     */
    private String formatStr(Object o) {
        // Null becomes an empty string; for numeric fields Integer.parseInt then throws
        // NumberFormatException, which the callers catch.
        if (o == null) {
            return "";
        }
        return o.toString();
    }

    /**
     * 角色信息转换为事件参数
     * @param roleInfo 角色信息
     */
    private Map<String, Object> transformRoleInfo(SZRoleInfo roleInfo) {
        // Writes the same keys that the Map-to-role conversion below reads, so a role can
        // round-trip through an event map.
        if (roleInfo == null) {
            return null;
        }
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("gameServerId", roleInfo.getRoleServerId());
        eventMap.put("gameServerName", roleInfo.getServerName());
        eventMap.put("gameRoleId", roleInfo.getRoleId());
        eventMap.put("gameRoleName", roleInfo.getRoleName());
        eventMap.put("vipLevel", roleInfo.getVipLevel());
        eventMap.put("partName", roleInfo.getPartyName());
        eventMap.put("partId", roleInfo.getPartyId());
        eventMap.put("levelCount", roleInfo.getRoleLevel());
        eventMap.put("coinCount", roleInfo.getCoin());
        eventMap.put("ce", roleInfo.getCe());
        return eventMap;
    }

    /**
     * 角色数据转换
     * @param eventMap 角色信息
     */
    private SZRoleInfo transformRoleInfo(Map<String, Object> eventMap) {
        if (eventMap == null) {
            return null;
        }
        SZRoleInfo roleInfo = new SZRoleInfo();
        // Works for Integer or String values because both pass through toString. Example: 5 gives
        // "5" and server id 5, while "abc" throws, is caught, and the setter is skipped, leaving
        // the new object's default.
        String roleServerId = formatStr(eventMap.get("gameServerId"));
        try {
            roleInfo.setRoleServerId(Integer.parseInt(roleServerId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        roleInfo.setServerName(formatStr(eventMap.get("gameServerName")));
        roleInfo.setRoleId(formatStr(eventMap.get("gameRoleId")));
        roleInfo.setRoleName(formatStr(eventMap.get("gameRoleName")));
        roleInfo.setVipLevel(formatStr(eventMap.get("vipLevel")));
        roleInfo.setPartyName(formatStr(eventMap.get("partName")));
        roleInfo.setPartyId(formatStr(eventMap.get("partId")));
        roleInfo.setRoleLevel(formatStr(eventMap.get("levelCount")));
        roleInfo.setCoin(formatStr(eventMap.get("coinCount")));
        roleInfo.setCe(formatStr(eventMap.get("ce")));

        // The type written by trackEvent is read back the same way; without it the setter is
        // skipped and the object keeps its default type.
        String roleType = formatStr(eventMap.get("type"));
        try {
            roleInfo.setType(Integer.parseInt(roleType));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return roleInfo;
    }

    /**
     * 生命周期分发
     * @param name       生命周期名
     */
    private void onActivityLifecycle(String name, Activity activity) {
        // Lifecycle hooks that take one Activity go through here, passing the hook name with an
        // Activity parameter type so SZSDKHelper can match a method of that name and signature.
        SZSDKHelper.onCallLifecycle(name, new Class[]{Activity.class}, new Object[]{activity});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hooks with other parameters pass their own type array in the same order as the values,
        // e.g. int, int, Intent here.
        SZSDKHelper.onCallLifecycle("onActivityResult", new Class[]{int.class, int.class, Intent.class}, new Object[]{requestCode, resultCode, data});
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SZSDKHelper.onCallLifecycle("onConfigurationChanged", new Class[]{Configuration.class}, new Object[]{newConfig});
    }

    @Override
    public void onCreate(Activity activity) {
        onActivityLifecycle("onCreate", activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        onActivityLifecycle("onDestroy", activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SZSDKHelper.onCallLifecycle("onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
    }

    @Override
    public void onPause(Activity activity) {
        onActivityLifecycle("onPause", activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SZSDKHelper.onCallLifecycle("onRequestPermissionsResult", new Class[]{int.class, String[].class, int[].class}, new Object[]{requestCode, permissions, grantResults});
    }

    @Override
    public void onRestart(Activity activity) {
        onActivityLifecycle("onRestart", activity);
    }

    @Override
    public void onResume(Activity activity) {
        onActivityLifecycle("onResume", activity);
    }

    @Override
    public void onStart(Activity activity) {
        onActivityLifecycle("onStart", activity);
    }

    @Override
    public void onStop(Activity activity) {
        onActivityLifecycle("onStop", activity);
    }

    @Override
    public void onAppAttachBaseContext(Context base, Application app) {
        // Application-level hooks call dedicated SZSDKHelper methods instead of the name-based
        // lifecycle dispatch used for activity hooks.
        SZSDKHelper.appAttachBaseContext(base, app);
    }

    @Override
    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        SZSDKHelper.appOnConfigurationChanged(app, newConfig);
    }

    @Override
    public void onAppCreate(Application app) {
        SZSDKHelper.appOnCreate(app);
    }

    @Override
    public void onAppLowMemory(Application app) {
        SZSDKHelper.appOnLowMemory(app);
    }

    @Override
    public void onAppTerminate(Application app) {
        SZSDKHelper.appOnTerminate(app);
    }

    @Override
    public void onAppTrimMemory(Application app, int level) {
        SZSDKHelper.appOnTrimMemory(app, level);
    }
}
