/*
 * Provides the SDK login flow for both the built-in default channel and external channel plugins.
 * It decides between them by checking whether the SDK default string contains the package plugin
 * name. The default channel uses a template login dialog and SharedPreferences keys holding the
 * last account, session, credentials and logout flag. Other channels are passed to the matching
 * ILoginPlugin found by name in SZSDKConfig. `init` must run first because it sets `activity`,
 * `sdkDataManager` and `userList`, which nearly every other method uses. Request results come back
 * through the listener classes into `handleLoginResult`, which persists the session, fills
 * `deviceInfo`, notifies the caller and applies login limits and notices. One `templateDialog`
 * field is shared, so only one template dialog is kept at a time.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.dialog.DialogTemplateType;
import com.sysaria.sdk.external.dialog.ExitGameDialog;
import com.sysaria.sdk.external.dialog.GameOnlineDialog;
import com.sysaria.sdk.external.dialog.RealAuthDialog;
import com.sysaria.sdk.external.dialog.TemplateDialog;
import com.sysaria.sdk.external.model.CreateRoleEventInfo;
import com.sysaria.sdk.external.model.DeviceInfo;
import com.sysaria.sdk.external.model.LoginLimitInfo;
import com.sysaria.sdk.external.model.NamePair;
import com.sysaria.sdk.external.model.RoleEventInfo;
import com.sysaria.sdk.external.model.SdkEventInfo;
import com.sysaria.sdk.external.model.ServerConfigInfo;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.CommonUtils;
import com.sysaria.sdk.utils.DeviceUtils;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin implements ILoginPlugin {
    /**
     * Created lazily by getThirdLoginPlugin, once `activity` is known.
     */
    private ThirdLoginPlugin thirdLoginPlugin;
    /**
     * 登录框断线重连的Dialog
     */
    private GameOnlineDialog gameOnlineDialog;
    List<GameOnlineDialog> dialogs = new ArrayList<>();
    /**
     * Set by showRealNameAuth and setLoginCallbackAndNotify. notifyLoginStatus reports to it.
     */
    private IPluginCallback loginCallback;
    /**
     * Set to true at the end of handleLoginResult. Nothing in this class sets it back to false.
     */
    public boolean loggedIn;
    Activity activity;
    private final String tag = "SZLoginPlugin";
    /**
     * Saved accounts loaded in init. saveLoginAccount keeps the most recent login first.
     */
    private List<NamePair> userList;
    private SZSDKDataManager sdkDataManager;
    /**
     * Null until a login result is handled. Its fields hold login profile values, not device data
     * (see handleLoginResult).
     */
    private DeviceInfo deviceInfo;
    /**
     * Recomputed by applyLoginLimit from the IDENTITY_ID field of each login response.
     */
    private boolean hasIdentityId;
    /**
     * 获取SP中保存的用户列表
     */
    private List<NamePair> loadUserList() {
        // Reads the JSON stored by saveUserList under `loginUserList` and expects the shape
        // {"userList":[{"username":...,"password":...}]}.
        List<NamePair> userList = new ArrayList<NamePair>();
        String loginUserList = (String) SPUtils.get(activity, "loginUserList",
                "");
        SGameLog.e("load loginUserList");
        JSONObject jsonObject = JSONUtils.string2JSON(loginUserList);
        JSONArray userJsonList = JSONUtils.getJSONArray(jsonObject, "userList");
        for (int i = 0; i < userJsonList.length(); i++) {
            // An entry missing `username` or `password` throws and is skipped silently. The
            // remaining entries keep their stored order.
            try {
                JSONObject user = userJsonList.getJSONObject(i);
                NamePair pair = new NamePair();
                pair.setKey(user.getString("username"));
                pair.setValue(user.getString("password"));
                userList.add(pair);
            } catch (Exception e) {
            }
        }

        return userList;
    }

    /** 获取用户最近登录类型 */
    public int getUserLoginType() {
        // Defaults to 1 when no type has been saved yet. handleLoginResult writes this value on
        // each login.
        return (int) SPUtils.get(activity, "userLoginType", 1);
    }

    public List<NamePair> getUserList() {
        return userList;
    }

    public ThirdLoginPlugin getThirdLoginPlugin() {
        // Returns null when called before init, because `activity` is still null.
        if (thirdLoginPlugin == null) {
            if (activity != null) {
                thirdLoginPlugin = new ThirdLoginPlugin(activity, this);
            }
        }
        return thirdLoginPlugin;
    }

    /**
     * 退出第三方或者默认渠道
     * @param activity
     * @param callback
     */
    @Override
    public void exit(Activity activity, IPluginCallback callback) {
        // The default channel applies when the SDK default string contains the package plugin name
        // as a substring.
        String remotePackagePluginName = SZSDK.getInstance().getSdkBaseInfo()
                .getPackagePluginName();
        String sdkDefault = SZSDK.getInstance().getSdkBaseInfo().getSdkDefault();
        SGameLog.i("exit:" + remotePackagePluginName);
        if (sdkDefault.contains(remotePackagePluginName)) {
            ExitGameDialog gameDialog = ExitGameDialog.newInstance();
            gameDialog.setCallback(callback);
            // The exit dialog cannot be dismissed by touching outside it, and it receives the
            // caller's callback.
            gameDialog.setOutCancel(false).showDialog(activity.getFragmentManager());
        } else {
            SZSDKConfig sdkConfig = SZSDK.getInstance().getSdkConfig();
            int index = sdkConfig.getPluginIndexByName(remotePackagePluginName);
            // When no plugin matches the name, the caller gets error code 10001 and nothing is
            // shown.
            if (index == -1) {
                callback.onFinished(10001,
                        remotePackagePluginName + " login plugin not found.");
            } else {
                SGameLog.e("third doExit:" + remotePackagePluginName);
                ILoginPlugin plugin = (ILoginPlugin) sdkConfig.getPluginList().get(index);
                plugin.exit(activity, callback);
            }
        }
    }

    public boolean isLogout() {
        // Set to true by logout and reset to false by handleLoginResult. login checks it to skip
        // auto-login.
        return (boolean) SPUtils.get(activity, "isLogout", false);
    }

    /**
     * 是否为当前app的默认登录渠道
     */
    public boolean isDefaultChannel() {
        String remotePackagePluginName = SZSDK.getInstance().getSdkBaseInfo()
                .getPackagePluginName();
        String sdkDefault = SZSDK.getInstance().getSdkBaseInfo().getSdkDefault();
        // Unlike exit, login and logout, this check guards against a null default string and
        // returns false in that case.
        return (sdkDefault!=null && sdkDefault.contains(remotePackagePluginName));
    }

    /**
     * 是否由SZSDK自己回调初始化结果（否则由渠道插件的init回调）
     */
    public boolean isSdkInitCallback() {
        // Inverts the base-info flag: true means the SDK itself reports the init result.
        return !SZSDK.getInstance().getSdkBaseInfo().isSdkPluginInitNotify();
    }

    /**
     * 通知登录状态
     */
    public void notifyLoginStatus() {
        if (loginCallback != null) {
            // Result codes are always 10000; the message carries the state. "-1" means no login
            // data or no identity id. "1" means an identity id is present and IS_ADULT, stored in
            // height, equals 1. "0" means an identity id is present and the user is not an adult.
            boolean realNameFlag = deviceInfo==null;
            if (!realNameFlag && !TextUtils.isEmpty(deviceInfo.getDeviceBrand())) {
                if (deviceInfo.getHeight() == 1) {
                    loginCallback.onFinished(10000, "1");
                } else {
                    loginCallback.onFinished(10000, "0");
                }
            } else {
                loginCallback.onFinished(10000, "-1");
            }
        }
    }

    /**
     * 关闭实名认证框
     */
    public void cancelLogin() {
        // Closing the real-name dialog still reports the current status to the stored callback.
        notifyLoginStatus();
    }

    /**
     * 保存用户列表
     */
    public void saveUserList() {
        // An empty list is saved as an empty string, not as an empty JSON array.
        if (CommonUtils.isEmptyArray(userList)) {
            SPUtils.put(activity, "loginUserList", "");
            return;
        }
        try {
            // Writes the same shape that loadUserList reads back. On a JSONException the stored
            // value is left unchanged.
            JSONArray userJsonList = new JSONArray();
            for (int i = 0; i < userList.size(); i++) {
                NamePair user = userList.get(i);
                JSONObject userJson = new JSONObject();
                userJson.put("username", user.getKey());
                userJson.put("password", user.getValue());
                userJsonList.put(userJson);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userList", userJsonList);
            String loginUserListJson = jsonObject.toString();
            SGameLog.i("save loginUserList");
            SPUtils.put(activity, "loginUserList", loginUserListJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void init(Activity activity, IPluginCallback callback) {
        // Every later call depends on these three fields being set here.
        this.activity = activity;
        this.sdkDataManager = SZSDK.getInstance().getSdkDataManager();
        userList = loadUserList();
    }

    @Override
    public void login(Activity activity, IPluginCallback callback, SZRoleInfo roleInfo) {
        //获取user登录信息
        String loginPluginName = (String) SPUtils.get(activity, "loginPluginName", "");

        String remotePackagePluginName = SZSDK.getInstance()
                .getSdkBaseInfo().getPackagePluginName();
        String sdkDefault = SZSDK.getInstance().getSdkBaseInfo().getSdkDefault();
        SGameLog.e(tag,"login channel loginPluginName:"+remotePackagePluginName+" sdkDefault:"+sdkDefault+" "+loginPluginName);
        // Default channel: auto-login is attempted only when a previous login was saved and the
        // user has not logged out. Otherwise the login dialog is shown.
        if (sdkDefault.contains(remotePackagePluginName)) {
            if ("".equals(loginPluginName)) {
                SGameLog.e("login lastLoginPluginName null");
                showLoginDialog(activity, callback);
            } else if (isLogout()) {
                SGameLog.e("login is logout");
                showLoginDialog(activity, callback);
            } else {
                SGameLog.e("login start login");
                //微信QQ登录
                if ((Boolean) SPUtils.get(activity, "loginWXQQ", false)) {
                    String lastAccount = (String) SPUtils.get(this.
                            activity, "loginAccount", "");
                    String lastSessionId = (String) SPUtils.get(this.
                            activity, "loginSessionId", "");

                    // Uses the saved account and session id with isSync set to true. checkLogin
                    // falls back to the login dialog when either is empty.
                    checkLogin(lastAccount, lastSessionId, true , callback);
                    //账号登录
                } else {
                    String lastUserName = (String) SPUtils.get(activity, "loginUserName", "");
                    String lastPassword = (String) SPUtils.get(activity, "loginPassword", "");
                    int loginType = getUserLoginType();
                    userLogin(lastUserName, lastPassword, loginType, callback);
                }
            }
        } else {
            // Non-default channel: the login is handed to the named external plugin.
            thirdPluginLogin(activity, remotePackagePluginName, callback);
        }

    }

    @Override
    public void logout(Activity activity, IPluginCallback callback) {
        String remotePackagePluginName = SZSDK.getInstance()
                .getSdkBaseInfo().getPackagePluginName();
        String sdkDefault = SZSDK.getInstance().getSdkBaseInfo().getSdkDefault();
        if (sdkDefault.contains(remotePackagePluginName)) {
            SGameLog.e(tag,"SZSDK call logout default");
            // Only the logout flag is set. The saved account, session and credentials stay, and
            // login shows the dialog because of this flag.
            SPUtils.put(this.activity, "isLogout", true);
            SZSDK.getInstance().getSdkInitHelper().hideFloatView(activity);
            SZSDK.getInstance().stopTimer();
            SGameLog.e(tag,"SZSDK call logout default callback");
            if (callback != null) {
                callback.onFinished(10000, "logout success");
            }
        } else {
            SZSDKConfig sdkConfig = SZSDK.getInstance().getSdkConfig();
            // Non-default channel: the logout is delegated to the matching plugin, or error code
            // 10001 is returned when none is registered.
            int index = sdkConfig.getPluginIndexByName(remotePackagePluginName);
            if (index == -1) {
                callback.onFinished(10001,
                        remotePackagePluginName + " login plugin not found.");
            } else {
                ILoginPlugin plugin = (ILoginPlugin) sdkConfig.getPluginList().get(index);
                plugin.logout(activity, callback);
            }
        }
    }


    private String getLastLoginPluginName(Context context) {
        return (String) SPUtils.get(context, "loginPluginName", "");
    }


    private void trackLoginType(String account, int loginType){
    }

    /**
     * 展示实名认证界面
     */
    public void showRealNameAuth(final IPluginCallback callback) {
        // Stored so that closing the dialog (cancelLogin) reports the status back to this
        // callback.
        loginCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putBoolean(RealAuthDialog.SHOW_CLOSE_VIEW, true);
        // Shows the close button without the play button. applyLoginLimit shows these depending on
        // the real-name setting.
        bundle.putBoolean(RealAuthDialog.SHOW_PLAY_VIEW, false);
        showTemplateDialogWithBundle(DialogTemplateType.REAL_NAME_AUTH, bundle);
    }

    private void checkLogin(String account, String sessionId,boolean isSync,IPluginCallback callback){
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(sessionId)) {
            // The session id is masked in the log. Missing data sends the user to the manual login
            // dialog instead.
            SGameLog.e(tag ,"checkLogin param empty " + account + " - " + (TextUtils.isEmpty(sessionId) ? "" : "***"));
            showLoginDialog(activity, callback);
            return;
        }
        // CheckLoginListener receives the request result, together with the isSync flag and the
        // caller's callback.
        sdkDataManager.checkLogin(account, sessionId, new CheckLoginListener(this, isSync, callback));
    }

    /**
     * Puts login data into RoleEventInfo fields. The role id holds the username, the role name
     * holds the password, the server id holds the device GUID and the server name holds the SDK
     * version.
     */
    private RoleEventInfo buildRoleEventInfo(String username, String password) {
        SZSDKBaseInfo sdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
        RoleEventInfo roleEventInfo = new RoleEventInfo();
        SZSDK.getInstance().getSdkInitHelper().fillInstallInfo(roleEventInfo);//添加安装参数
        roleEventInfo.setRoleId(username);
        roleEventInfo.setRoleName(password);
        roleEventInfo.setServerId(DeviceUtils.getGuid(activity));
        roleEventInfo.setServerName(SysaRiaSDK.getInstance().getSDKVersion());
        // If reading the package or game id throws, the error is printed and the event is sent
        // without them.
        try {
            roleEventInfo.setRoleLevel(sdkBaseInfo.getPackageId()); //包ID
            roleEventInfo.setGameId(sdkBaseInfo.getGameId());//游戏ID
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roleEventInfo;
    }

    /**
     * 是否已经登录过
     *
     * @param context
     * @return
     */
    public boolean hasLoggedIn(Context context) {
        String loginPluginName = getLastLoginPluginName(context);
        SGameLog.e("loginPluginName:"+loginPluginName);
        // Any non-empty saved plugin name counts as logged in, including the "SZSDK" name that
        // handleLoginResult writes.
        return !"".equals(loginPluginName);
    }

    /**
     * 开始默认登录
     *
     * @param activity
     * @param callback
     */
    public void startDefaultLogin(Activity activity, IPluginCallback callback) {
        showLoginDialog(activity, callback);
    }

    public void thirdPluginLogin(Activity activity, String pluginClassName, IPluginCallback callback) {

        // A previous login only produces a warning log and does not stop the external login.
        if (hasLoggedIn(activity)) {
            SGameLog.e("thirdPluginLogin warning : has logged by " + getLastLoginPluginName(activity));
        }
        SZSDKConfig sdkConfig = SZSDK.getInstance().getSdkConfig();
        int index = sdkConfig.getPluginIndexByName(pluginClassName);
        if (index == -1) {
            RGToast.showToast(activity, ResourceHelper.getString("msg_unsupported_login_channel"));
            if (callback != null) {
                callback.onFinished(10001,
                        ResourceHelper.getString("msg_unsupported_login_channel"));
            }
        } else {
            SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();
            // Without a current role, a placeholder role with server id 1 is passed to the plugin.
            if (roleInfo == null) {
                roleInfo = new SZRoleInfo();
                roleInfo.setRoleServerId(1);
            }
            ILoginPlugin plugin = (ILoginPlugin) sdkConfig.getPluginList().get(index);
            // StartThirdLoginCallback wraps the caller's callback and also receives the plugin
            // class name.
            plugin.login(activity, new StartThirdLoginCallback(this, pluginClassName, callback), roleInfo);
        }
    }


    /**
     * 显示登录框
     *
     * @param activity
     * @param callback
     */
    public void showLoginDialog(Activity activity, IPluginCallback callback) {
        // Does nothing outside the default channel, because the template login dialog belongs to
        // that channel only.
        if (!isDefaultChannel()) {
            return;
        }
        showTemplateDialog(DialogTemplateType.LOGIN_LAYOUT, activity.getFragmentManager());
    }

    /**
     * 获取设备信息
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 账号登录请求
     */
    public void userLogin(String username, String password, int loginType, IPluginCallback callback) {
        sdkDataManager.login(buildRoleEventInfo(username, password),
                new UserLoginListener(this, username, password, loginType, callback));
    }

    /**
     * 处理登录结果
     */
    void handleLoginResult(JSONObject jsonObject, String username, String password, int loginType, boolean isWxOrQQ, IPluginCallback callback) {
        SGameLog.e(tag, "login startUserLogin onFinished");
        String userId = JSONUtils.getString(jsonObject, "LOGIN_ACCOUNT");
        String identity = JSONUtils.getString(jsonObject, "SESSION_ID");
        String phone = JSONUtils.getString(jsonObject, "PHONE");
        String nickName = JSONUtils.getString(jsonObject, "NICK_NAME");
        String idCard = JSONUtils.getString(jsonObject, "IDENTITY_ID");

        // The DeviceInfo fields hold profile data: model is the nickname, brand is IDENTITY_ID,
        // name is the phone, height is IS_ADULT and width is AGE. notifyLoginStatus reads brand
        // and height.
        deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceModel(nickName);
        deviceInfo.setDeviceBrand(idCard);
        deviceInfo.setDeviceName(phone);
        int age = JSONUtils.getInt(jsonObject,"AGE");
        int isAdult = JSONUtils.getInt(jsonObject,"IS_ADULT");//0是未成年，1是成年
        deviceInfo.setHeight(isAdult);
        deviceInfo.setWidth(age);

        // These fields are added to the server response, which is then sent to the caller as a
        // string. A JSONException leaves the missing fields out without any error.
        try {
            jsonObject.put("username", username);
            jsonObject.put("uid", userId);
            jsonObject.put("loginPluginName", SZSDK.class.getSimpleName());
            jsonObject.put("userLoginType", loginType);
            jsonObject.put("token", identity);
        } catch (JSONException e) {
        }

        SPUtils.put(activity, "isLogout", false);
        SPUtils.put(activity, "userLoginType", loginType);
        // Username and password are saved only for account login. WX/QQ logins reuse the account
        // and session id saved below.
        if(!isWxOrQQ) {
            SPUtils.put(activity, "loginUserName", username);
            SPUtils.put(activity, "loginPassword", password);
        }

        SPUtils.put(activity, "loginAccount", userId);
        SPUtils.put(activity, "loginSessionId", identity);

        // Always saves the simple class name "SZSDK", so hasLoggedIn returns true from then on.
        SPUtils.put(activity, "loginPluginName", SZSDK.class.getSimpleName());
        SPUtils.put(activity, "loginWXQQ", isWxOrQQ);
        SZSDKInitHelper initHelper = SZSDK.getInstance().getSdkInitHelper();
        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        // The welcome tip shows when no user info exists yet or when it belongs to the same uid,
        // so a switch to another account shows no tip.
        if (userInfo == null || userInfo.getUid().equals(userId)) {
            // 登录弹提示：欢迎回来xxx
            initHelper.showWelcomeTip(activity,
                    username,
                    !TextUtils.isEmpty(phone),
                    !TextUtils.isEmpty(idCard));
        }
        if (!isWxOrQQ) {
            // Moves this account to the front of the saved-account list and persists the list.
            saveLoginAccount(username, password);
        }
        // 上报登录打点
        Map<String, Object> extraMaps = new HashMap<>();
        extraMaps.put("accountId", userId);
        SysaRiaSDK.getInstance().trackEvent("loginSuccess", extraMaps);

        trackLoginType(userId, 1);
        if (callback != null) {
            // Success comes first. If the server config is still missing, the same callback then
            // gets a second call with 10001 "init fail".
            callback.onFinished(10000, jsonObject.toString());
        }
        if (isWxOrQQ) {
            // For WX/QQ login, the loading state of the template dialog that started it is
            // cleared.
            if (templateDialog != null) {
                templateDialog.dismissLoading();
            }
        }
        loggedIn = true;
        if (sdkDataManager.getConfigInfo() == null) {
            if (callback != null) {
                callback.onFinished(10001,"init fail");
            }
        }
        // Runs after the caller has been notified, so any limit dialog or timer starts after the
        // successful login callback.
        applyLoginLimit(jsonObject,false);
        showPopupNotice(jsonObject);
        return;
    }

    /**
     * 微信QQ登录
     */
    public void wxQqLogin(String uid, String token, String ext, IPluginCallback callback) {
        // The uid, token and ext values are packed into an SdkEventInfo, and WxQqLoginListener
        // handles the response.
        sdkDataManager.otherLogin(buildSdkEventInfo(uid, token, ext), new WxQqLoginListener(this, callback));
    }

    private void showPopupNotice(JSONObject jsonObject) {
        SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();
        try {
            // If the alert content cannot be parsed, the error is printed and no notice is
            // started.
            List<String> contents = dataManager.parseAlertContent(jsonObject);
            SZSDK.getInstance().startPopupNotice(contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void bindThirdPlugin(boolean isNew, String uid, String token, String ext, String className, IPluginCallback callback) {
        SZSDKConfig sdkConfig = SZSDK.getInstance().getSdkConfig();
        int index = sdkConfig.getPluginIndexByName(className);
        // An unknown plugin class ends the call immediately with error code 10001.
        if (index == -1) {
            callback.onFinished(10001,
                    className + " login plugin not found.");
            return;
        }
        if (isNew) {
            SysaRiaSDK.getInstance().trackEvent("bind", null);
        }
        ThirdLoginListener thirdLoginListener = new ThirdLoginListener(this, className, callback);
        if (isNew) {
            String username = (String) SPUtils.get(activity, "username", "");
            String password = (String) SPUtils.get(activity, "password", "");
        } else {
            // Existing bindings log in through otherLogin. ThirdLoginListener receives the result.
            sdkDataManager.otherLogin(buildSdkEventInfo(uid, token, ext), thirdLoginListener);
        }
    }

    public void setRoleInfoAndReport(Boolean isReport, SZRoleInfo roleInfo, IPluginCallback callback) {
        // Only a null value stops the call, and the role info is then not saved either. Both true
        // and false lead to saving and uploading.
        if (isReport == null) {
            return;
        }
        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        // An empty account id is sent when no user is logged in.
        String userId = userInfo != null ? userInfo.getUid() : "";
        SZSDK.getInstance().setRoleInfo(roleInfo);
        sdkDataManager.uploadRoleInfo(buildCreateRoleEvent(userId, roleInfo), new CreateRoleEventListener(this));
    }

    /**
     * 申请登录是否受限
     */
    public void applyLoginLimit(JSONObject jsonObject,boolean isLimit) {
        // Reads IDENTITY_ID, IS_ADULT and ONLINE_PARMAS from the same login response that
        // handleLoginResult received.
        String id = JSONUtils.getString(jsonObject, "IDENTITY_ID");
        int isAdult = JSONUtils.getInt(jsonObject,"IS_ADULT");
        hasIdentityId = !TextUtils.isEmpty(id);
        JSONObject onLineParam = JSONUtils.getJSONObject(jsonObject, "ONLINE_PARMAS");
        LoginLimitInfo limitInfo = new LoginLimitInfo();
        limitInfo.parseJson(onLineParam);
        ServerConfigInfo configInfo = sdkDataManager.getConfigInfo();
        // Without the server config, the parsed limits are discarded and no checks run.
        if (configInfo == null) {
            return;
        }
        configInfo.setLimitConfig(limitInfo);
        // If the config reports login as enabled, no real-name or minor checks follow.
        if (configInfo.isLoginEnabled()) {
            return;
        } else {
            boolean isEnableFcmState = configInfo.isRealNameEnabled();
            boolean isVisitor = configInfo.isGuideEnabled();
            //未实名认证
            if (!hasIdentityId) {
                Bundle bundle = new Bundle();
                // When real-name is enforced, the dialog shows the play button instead of the
                // close button, so the user cannot just close it.
                bundle.putBoolean(RealAuthDialog.SHOW_CLOSE_VIEW, !isEnableFcmState);
                bundle.putBoolean(RealAuthDialog.SHOW_PLAY_VIEW, isEnableFcmState);
                showTemplateDialogWithBundle(DialogTemplateType.REAL_NAME_AUTH, bundle);
            } else {
                // When the guide setting is on, a user with an identity id is not checked for age.
                if (isVisitor) {
                    return;
                }
                //防沉迷：未成年
                if (isAdult != 1) {
                    if (isEnableFcmState) {
                        SGameLog.e(tag, "age is less 18");
                        // The timer is stopped before it is started, so repeated logins restart it
                        // instead of stacking timers.
                        SZSDK.getInstance().stopTimer();
                        SZSDK.getInstance().startTimer();
                    }
                }
            }
        }
    }


    public void setLoginCallbackAndNotify(IPluginCallback callback) {
        // Storing the callback before notifying makes the current status go to this new callback.
        loginCallback = callback;
        notifyLoginStatus();
    }

    private CreateRoleEventInfo buildCreateRoleEvent(String userId, SZRoleInfo roleInfo) {
        CreateRoleEventInfo createRoleEventInfo = new CreateRoleEventInfo();
        SZSDK.getInstance().getSdkInitHelper().fillInstallInfo(createRoleEventInfo);
        createRoleEventInfo.setAccountId(userId);
        if (roleInfo != null) {
            createRoleEventInfo.setRoleId(roleInfo.getRoleId());
            createRoleEventInfo.setRoleName(roleInfo.getRoleName());
            // The numeric server id is turned into a String by concatenation.
            createRoleEventInfo.setGameServiceId("" + roleInfo.getRoleServerId());
            createRoleEventInfo.setGameServiceName(roleInfo.getServerName());
            createRoleEventInfo.setRoleLevel(roleInfo.getRoleLevel());
            createRoleEventInfo.setVipLevel(roleInfo.getVipLevel());
            createRoleEventInfo.setCe(roleInfo.getCe());
            createRoleEventInfo.setCoin(roleInfo.getCoin());
            createRoleEventInfo.setPartyId(roleInfo.getPartyId());
            createRoleEventInfo.setPartyName(roleInfo.getPartyName());
            int type = roleInfo.getType();
            // Role type 1 maps to newRole "1", 2 to "2" and 3 to "0", while 4 sets isGuide "1".
            // Any other type leaves both fields unset.
            switch (type) {
                case 1: {
                    createRoleEventInfo.setNewRole("1");
                }
                break;
                case 2: {
                    createRoleEventInfo.setNewRole("2");
                }
                break;
                case 3: {
                    createRoleEventInfo.setNewRole("0");
                }
                break;
                case 4: {
                    createRoleEventInfo.setIsGuide("1");
                }
                break;
            }
        }
        return createRoleEventInfo;
    }

    private SdkEventInfo buildSdkEventInfo(String uid, String token, String ext) {
        SZSDKBaseInfo sdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
        SdkEventInfo sdkEventInfo = new SdkEventInfo();
        SZSDK.getInstance().getSdkInitHelper().fillInstallInfo(sdkEventInfo);

        // Puts login data into SdkEventInfo fields: scene name is the package channel, tag is the
        // device GUID, extra is the SDK version and level is the package id.
        sdkEventInfo.setSceneName(sdkBaseInfo.getPackageChannel());
        sdkEventInfo.setTag(DeviceUtils.getGuid(activity));
        sdkEventInfo.setExtra(SysaRiaSDK.getInstance().getSDKVersion());
        try {
            sdkEventInfo.setLevel(sdkBaseInfo.getPackageId());        //包ID
            SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();
            // Uses server id 1 when no role is set, for example before the first role report.
            sdkEventInfo.setEventCode(roleInfo == null ? 1 : roleInfo.getRoleServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reason is first set to an empty string, then to the uid.
        sdkEventInfo.setReason("");
        sdkEventInfo.setDetail(ext);
        sdkEventInfo.setSceneId(token);
        sdkEventInfo.setReason(uid);
        return sdkEventInfo;
    }

    /**
     * The single template dialog currently shown. Each show method dismisses the previous one
     * before replacing it.
     */
    TemplateDialog templateDialog;

    public void showTemplateDialog(DialogTemplateType type, FragmentManager manager) {
        if (templateDialog != null) {
            templateDialog.dismissDialog();
        }
        templateDialog = TemplateDialog.create(type);
        // Neither an outside touch nor the back key can close it. The dialog itself must close it.
        templateDialog.setOutCancel(false);
        templateDialog.setCancelable(false);
        templateDialog.showDialog(manager);
        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        // Also dismisses the init helper's popup dialog when one is showing.
        if (sdkInitHelper != null && sdkInitHelper.getPopupDialog() != null) {
            sdkInitHelper.getPopupDialog().dismissDialog();
        }
    }

    public void showTemplateDialogWithBundle(DialogTemplateType type, Bundle bundle) {
        if (templateDialog != null) {
            templateDialog.dismissDialog();
        }
        templateDialog = TemplateDialog.newInstance(type,bundle);
        templateDialog.setOutCancel(false);
        templateDialog.setCancelable(false);
        // Unlike showTemplateDialog, this uses the activity saved in init rather than a passed-in
        // FragmentManager.
        templateDialog.showDialog(activity.getFragmentManager());
        // The dim level is set after showDialog has been called.
        templateDialog.setDimAmount(0.9f);
        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        if (sdkInitHelper != null && sdkInitHelper.getPopupDialog() != null) {
            sdkInitHelper.getPopupDialog().dismissDialog();
        }
    }

    /**
     * 游戏掉线显示断线重连框
     */
    public void showGameOnlineDialog(String title, String onlineId, boolean isGuide) {
        try {
            // The old dialog is dismissed only while it is showing. Either way the field is then
            // replaced by a new instance.
            if (gameOnlineDialog != null) {
                if (gameOnlineDialog.getDialog() != null) {
                    if (gameOnlineDialog.getDialog().isShowing()) {
                        gameOnlineDialog.dismissDialog();
                        gameOnlineDialog = null;
                    }
                }
            }
            gameOnlineDialog = GameOnlineDialog.newInstance(title, onlineId, isGuide);
            gameOnlineDialog.setOutCancel(false);
            gameOnlineDialog.setCancelable(false);
            gameOnlineDialog.setDimAmount(0.9f);
            gameOnlineDialog.showDialog(activity.getFragmentManager());
        } catch (Exception e) {
            SGameLog.e("SZLoginPlugin","online show dialog exception "+e.getMessage());
        }

    }


    public void dismissLoading() {
        SZSDK.getInstance().dismissLoadingDialog();
    }

    /**
     * 保存用户登录记录
     */
    private void saveLoginAccount(String username, String password) {
        if (userList == null) {
            return;
        }
        int index = -1;
        // Finds the first saved entry with this username so it can be replaced. For example,
        // [a,b,c] with a login as b becomes [b,a,c], and a new user d gives [d,a,b,c].
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getKey().equals(username)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            userList.remove(index);
        }
        // A re-login also updates the saved password for that username.
        userList.add(0, new NamePair(username, password));
        saveUserList();
    }

    /**
     * 删除用户登录记录
     */
    public void removeLoginAccount(String username) {
        if (userList == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getKey().equals(username)) {
                index = i;
                break;
            }
        }
        // The list is written back only when an entry was actually removed. Only the first match
        // is removed.
        if (index != -1) {
            userList.remove(index);
            saveUserList();
        }
    }


}
