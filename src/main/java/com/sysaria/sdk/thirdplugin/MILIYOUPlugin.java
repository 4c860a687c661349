/*
 * Connects the host SDK's plugin interfaces for the app lifecycle, the activity lifecycle, login,
 * logout, payment and role reporting to WancmsSDKManager calls. Login and payment are
 * asynchronous: the caller's IPluginCallback is stored in a field, and the anonymous SDK listeners
 * later report through that field with code 10000 on the success paths and 10001 on the failure
 * paths. init must run first, because it stores the Activity that updateRoleInfo uses and creates
 * the object getPayChannelInfo returns. One shared logout listener is attached to the SDK's
 * floating view after login and again on every resume, and it forwards logouts to SDKBridge.
 */
package com.sysaria.sdk.thirdplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.sysaria.sdk.base.IActivity;
import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.IApplication;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SDKBridge;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZPayChannelInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.internal.IInternalUserCallback;
import com.sysaria.sdk.internal.InternalUserInfo;
import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MILIYOUPlugin implements IApplication, IActivity, ILoginPlugin, IPayPlugin, IAnalyticPlugin {

    private Activity mActivity;
    /**
     * The listeners read these fields when they fire, not the callback they were created with, so
     * a later login or pay call redirects results still pending from an earlier one.
     */
    private IPluginCallback initCallback;
    private IPluginCallback exitCallback;
    private IPluginCallback loginCallback;
    private IPluginCallback logoutCallback;
    private IPluginCallback payCallback;
    private final String TAG = "MILIYOUPlugin";
    /**
     * Null until init runs; each init replaces it with a new, empty instance.
     */
    private SZPayChannelInfo payChannelInfo;

    @Override
    public void onAppCreate(Application application) {
        SGameLog.e(TAG, "miliyou application onCreate");
        // Sets up the SDK with the Application; every later call reaches it through
        // WancmsSDKManager.getInstance.
        WancmsSDKManager.HumdataInit(application);
    }

    @Override
    public void onAppAttachBaseContext(Context base, Application application) {
        SGameLog.e(TAG, "miliyou application attachBaseContext");

    }

    @Override
    public void onAppTerminate(Application application) {
        SGameLog.e(TAG, "miliyou application onAppTerminate");

    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        SGameLog.e(TAG, "miliyou application onAppConfigurationChanged");

    }

    @Override
    public void onAppLowMemory(Application application) {

    }

    @Override
    public void onAppTrimMemory(Application application, int level) {

    }

    @Override
    public void init(final Activity activity, final IPluginCallback initCallback) {
        this.mActivity = activity;
        this.initCallback = initCallback;
        payChannelInfo = new SZPayChannelInfo();
        SGameLog.e(TAG, "miliyou init()");

        if (this.initCallback != null) {
            // Init is reported complete at once, without waiting on the SDK, and before the user
            // callback below is registered.
            this.initCallback.onFinished(10000, null);
        }
        // This callback only logs; login results reach the game through showLogin's listener
        // instead.
        SZSDK.getInstance().getInternalManager().setUserCallback(new IInternalUserCallback() {

            @Override
            public void result(InternalUserInfo info) {
                SGameLog.e(TAG, "miliyou user login success ");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void exit(Activity activity, IPluginCallback exitCallback) {
        this.exitCallback = exitCallback;


        // Exit is handed to the SDK's dialog.
        WancmsSDKManager.getInstance(activity).showdialog();


    }


    @Override
    public void login(final Activity activity, final IPluginCallback loginCallback, SZRoleInfo szRoleInfo) {
        this.loginCallback = loginCallback;
        SGameLog.e(TAG, "miliyou login");
        WancmsSDKManager.getInstance(activity).showLogin(activity, true, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                // The floating view gets the shared logout listener, so a logout started from it
                // reaches SDKBridge.
                WancmsSDKManager.getInstance(activity).showFloatView(onlogoutlistener);
                String token = logincallBack.sign;
                long time = logincallBack.logintime;
                String userId = logincallBack.username;
                // The SDK's sign, username and logintime are passed on as token, user id and time.
                doLogin(activity, userId, token, time);
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                SGameLog.e(TAG, "miliyou login failed " + loginErrorMsg.code + "--" + loginErrorMsg.msg);
                //登录失败的回调
                //loginErrorMsg错误信息
                if (MILIYOUPlugin.this.loginCallback != null) {
                    // Failure reports 10001 with no data.
                    MILIYOUPlugin.this.loginCallback.onFinished(10001, null);
                }
            }
        });
    }

    /**
     * Builds the login JSON passed to the host, for example
     * {"uid":"u1","token":"t","ext":"logintime=12345"}; with org.json, a null value passed to put
     * leaves that key out.
     */
    private void doLogin(Activity activity, String userId, String token, long time) {
        SGameLog.e(TAG, "miliyou doLogin userId:" + userId + ", time:" + time);
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("uid", userId);
            bundle.put("token", token);
            bundle.put("ext", "logintime" + "=" + time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (loginCallback != null) {
            // The JSON string goes out with the same 10000 code the other success paths use.
            loginCallback.onFinished(10000, bundle.toString());
        }


    }

    @Override
    public void logout(Activity activity, IPluginCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
        // The SDK is recycled and logout is reported at once; the floating view's logout listener
        // is a separate path.
        WancmsSDKManager.getInstance(activity).recycle();
        if (this.logoutCallback != null) {
            this.logoutCallback.onFinished(10000, null);
        }
    }

    /**
     * Reads mActivity, so init must have run first.
     */
    public void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback roleCallback) {
        if (roleInfo == null) {
            return;
        }
        SGameLog.e(TAG, "miliyou updateRoleInfo type:" + roleInfo.getType());
        // Only the enter-game event reaches the SDK; other types are only logged.
        if (roleInfo.getType() == SZRoleInfo.TYPE_ENTER_GAME) {
            SGameLog.e(TAG, "miliyou updateRoleInfo type support ");
            // Missing values get fixed defaults: a server id of 0 becomes "1", and an empty role
            // name, id, level or server name is replaced by the constant beside it.
            String serverID = (roleInfo.getRoleServerId() == 0) ? "1" : (roleInfo.getRoleServerId() + "");
            String roleName = (TextUtils.isEmpty(roleInfo.getRoleName()) ? "欧阳锋" : roleInfo.getRoleName());
            String roleId = TextUtils.isEmpty(roleInfo.getRoleId()) ? "11" : roleInfo.getRoleId();
            String roleLevel = TextUtils.isEmpty(roleInfo.getRoleLevel()) ? "1" : roleInfo.getRoleLevel();
            String serverName = TextUtils.isEmpty(roleInfo.getServerName()) ? "1区" : roleInfo.getServerName();

            // The final argument is passed as null.
            WancmsSDKManager.getInstance(mActivity).setRoleDate(mActivity, roleId, roleName, roleLevel, serverID, serverName, null);
        }

    }

    @Override
    public void pay(final Activity activity, IPluginCallback payCallback, SZOrderInfo orderInfo, SZOrderResult orderResult) {
        this.payCallback = payCallback;
        SGameLog.e(TAG, "miliyou call pay " + Thread.currentThread().getName());
        // The order id the host got back for this order is passed to the SDK as the order number.
        String order = orderResult.getOrder_id();

        String money = orderInfo.getItemPrice();    //可为空
        if (!TextUtils.isEmpty(money)) {
            // Parsed only for the log line; a non-empty value that is not a number throws
            // NumberFormatException here, before the SDK is called.
            float f = Float.parseFloat(money);
            SGameLog.e(TAG, "miliyou pay money " + f);
        }
        // Must not be null, since its length is read below.
        String goodsName = orderInfo.getItemName();   //不可为空
        orderInfo.getItemId();
        for (int i = 0; i < goodsName.length(); i++) {
            char m = goodsName.charAt(i);
        }
        SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();

        String serverId = "";
        String roleId = "";
        if (roleInfo != null) {
            // Same defaults as updateRoleInfo; if no role info exists, both ids stay empty
            // strings.
            serverId = (roleInfo.getRoleServerId() == 0) ? "1" : (roleInfo.getRoleServerId() + "");
            roleId = TextUtils.isEmpty(roleInfo.getRoleId()) ? "11" : roleInfo.getRoleId();
        }

        // Non-empty ids on the order override those from role info: role server 0 gives "1", but
        // an order serverId of "7" gives "7".
        if (!TextUtils.isEmpty(orderInfo.getServerId())) {
            serverId = orderInfo.getServerId();
        }

        if (!TextUtils.isEmpty(orderInfo.getRoleId())) {
            roleId = orderInfo.getRoleId();
        }

        WancmsSDKManager.getInstance(activity).showPay(activity,
                roleId,
                money, serverId, goodsName,
                TextUtils.isEmpty(orderInfo.getItemDetail()) ? goodsName : orderInfo.getItemDetail(),
                order, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo mPaymentCallbackInfo) {
                        SGameLog.e(TAG, "miliyou pay success");
                        if (MILIYOUPlugin.this.payCallback != null) {
                            // Success reports 10000 with no data.
                            MILIYOUPlugin.this.payCallback.onFinished(10000, null);
                        }
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg mPaymentErrorMsg) {
                        SGameLog.e(TAG, "miliyou pay success " + mPaymentErrorMsg.code + "--" + mPaymentErrorMsg.msg);
                        if (MILIYOUPlugin.this.payCallback != null) {
                            // Failure reports 10001 with no data.
                            MILIYOUPlugin.this.payCallback.onFinished(10001, null);
                        }
                    }
                });
    }

    @Override
    public SZPayChannelInfo getPayChannelInfo() {
        // Null before init.
        return payChannelInfo;
    }


    @Override
    public void trackEvent(String eventName, Map<String, Object> trackInfo) {

    }

    @Override
    public void onCreate(Activity activity) {
        SGameLog.e(TAG, "miliyou onCreate()");
    }

    @Override
    public void onStart(Activity activity) {
        SGameLog.e(TAG, "miliyou onStart()");
    }

    @Override
    public void onResume(Activity activity) {
        SGameLog.e(TAG, "miliyou onResume()");
        // The floating view is shown again on every resume with the same listener instance.
        WancmsSDKManager.getInstance(activity).showFloatView(onlogoutlistener);

    }

    @Override
    public void onRestart(Activity activity) {
        SGameLog.e(TAG, "miliyou onRestart()");
        // Calls the SDK's ReStartServer on each activity restart.
        WancmsSDKManager.getInstance(activity).ReStartServer();
    }

    @Override
    public void onPause(Activity activity) {
        SGameLog.e(TAG, "miliyou onPause()");
    }

    @Override
    public void onStop(Activity activity) {
        SGameLog.e(TAG, "miliyou onStop()");
    }

    @Override
    public void onDestroy(Activity activity) {
        SGameLog.e(TAG, "miliyou onDestroy()");
        // Same recycle call that logout makes.
        WancmsSDKManager.getInstance(activity).recycle();
    }

    @Override
    public boolean isSupportPay(Activity activity) {
        // Payment is reported as supported for every activity.
        return true;
    }

    /**
     * One instance is shared by both showFloatView calls.
     */
    private final OnLogoutListener onlogoutlistener = new OnLogoutListener() {

        @Override
        public void logoutSuccess(LogoutcallBack logoutcallBack) {
            //退出登录成功的回调
            //logoutcallBack用户信息
            SGameLog.e(TAG, "miliyou logout success " + logoutcallBack.username);
            // The host learns of the logout through SDKBridge, not through a stored
            // logoutCallback.
            SDKBridge.callSDKLogoutSuccess();
        }

        @Override
        public void logoutError(LogoutErrorMsg logoutErrorMsg) {
            // A failed logout is only logged; nothing is reported to the host.
            SGameLog.e(TAG, "miliyou logout failed " + logoutErrorMsg.code + "--" + logoutErrorMsg.msg);
        }
    };
}
