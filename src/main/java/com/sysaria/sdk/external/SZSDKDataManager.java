/*
 * Holds the SDK's base info and config and passes network calls to the stats, user and pay API
 * implementations that the constructor creates, handing each caller's INetworkListener through
 * unchanged. It also parses server replies. parseServerConfig fills one reused ServerConfigInfo in
 * place, copies the game link into the SZSDK singleton, and may rewrite base info fields from
 * channel_label, restoring them if a step fails. parseBaseCommConfig Base64-decodes four URLs and
 * caches the result for getBaseCommConfigInfo.
 */
package com.sysaria.sdk.external;

import android.text.TextUtils;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.AccountEventInfo;
import com.sysaria.sdk.external.model.BaseCommConfigInfo;
import com.sysaria.sdk.external.model.CreateRoleEventInfo;
import com.sysaria.sdk.external.model.PayEventInfo;
import com.sysaria.sdk.external.model.UpgradeEventInfo;
import com.sysaria.sdk.external.model.OrderReq;
import com.sysaria.sdk.external.model.ExitEventInfo;
import com.sysaria.sdk.external.model.RoleEventInfo;
import com.sysaria.sdk.external.model.SdkEventInfo;
import com.sysaria.sdk.external.model.ServerConfigInfo;
import com.sysaria.sdk.external.model.ServerEventInfo;
import com.sysaria.sdk.external.model.ServiceInfo;
import com.sysaria.sdk.external.service.PayApi;
import com.sysaria.sdk.external.service.PayApiImpl;
import com.sysaria.sdk.external.service.StatsApi;
import com.sysaria.sdk.external.service.StatsApiImpl;
import com.sysaria.sdk.external.service.UserApi;
import com.sysaria.sdk.external.service.UserApiImpl;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.security.Base64Utils;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据管理类
 */
public class SZSDKDataManager {
    private final String tag = SZSDKDataManager.class.getSimpleName();
    /**
     * Created on the first parse and reused afterwards. The play-time limit and the review status
     * keep their earlier values when a later response omits or breaks them.
     */
    private ServerConfigInfo serverConfigInfo;
    private BaseCommConfigInfo baseCommConfigInfo;
    private SZSDKBaseInfo baseInfo;
    private SZSDKConfig sdkConfig;

    public SZSDKBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(SZSDKBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public SZSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(SZSDKConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public BaseCommConfigInfo getBaseCommConfigInfo() {
        return baseCommConfigInfo;
    }

    private StatsApi statsApi;
    private UserApi userApi;
    private PayApi payApi;

    public SZSDKDataManager() {
        statsApi = new StatsApiImpl();
        userApi = new UserApiImpl();
        payApi = new PayApiImpl();
    }

    /**
     * Both config fetches go through the stats API. In SZSDK their replies go to
     * ServerConfigListener and CommConfigListener respectively.
     */
    public void getTrackConfig(String gameId, String packageId, INetworkListener callback) {
        this.statsApi.getTrackConfig(gameId, packageId, callback);

    }

    public void getCommonConfig(String platform, String url, INetworkListener callback) {
        this.statsApi.getCommonConfig(platform, url, callback);

    }

    public void updatePayH5Config(String packageId, int isPayH5, INetworkListener callback) {
        this.payApi.updatePayH5Config(packageId, isPayH5, callback);
    }

    /**
     * 获取服务端下发的配置信息
     *
     * @return
     */
    public ServerConfigInfo getConfigInfo() {
        return serverConfigInfo;
    }

    public void parseServerConfig(JSONObject response) {
        if (this.serverConfigInfo == null) {
            this.serverConfigInfo = new ServerConfigInfo();
        }
        ServerConfigInfo serverConfigInfo = this.serverConfigInfo;
        try {
            serverConfigInfo.setServerHost(JSONUtils.getString(response, "app_key"));
            serverConfigInfo.setServerId(JSONUtils.getString(response, "game_id"));
            serverConfigInfo.setServerName(JSONUtils.getString(response, "package_id"));
            serverConfigInfo.setServerCode(JSONUtils.getString(response, "kefu_url"));
            serverConfigInfo.setGameUrl(JSONUtils.getString(response, "game_link"));
            // The game link is copied into the SZSDK singleton right after it is set, so
            // SZSDK.getGameUrl matches this config.
            SZSDK.getInstance().setGameUrl(this.serverConfigInfo.getGameUrl());
            serverConfigInfo.setLogoUrl(JSONUtils.getString(response, "privacy_url"));
            serverConfigInfo.setTipText(JSONUtils.getString(response, "service_url"));

            String is_online = JSONUtils.getString(response, "is_online");
            // True only when is_online is exactly the string "0"; any other value, including null,
            // gives false.
            serverConfigInfo.setPayEnabled("0".equals(is_online));

            //在线时长上报间隔，下发单位为分钟
            String report_online_interval = JSONUtils.getString(response, "report_online_interval");
            // An empty or non-numeric value leaves the previous limit in place. Minutes become
            // milliseconds, e.g. 5 gives 5 * 60 * 1000 = 300000. The multiplication is done in
            // int, so values above 35791 minutes overflow.
            if (!TextUtils.isEmpty(report_online_interval)) {
                try {
                    final int interval = Integer.parseInt(report_online_interval);
                    serverConfigInfo.setPlayTimeLimit(interval * 60 * 1000);
                    SGameLog.e(tag, "report_online_interval " + serverConfigInfo.getPlayTimeLimit());
                } catch (NumberFormatException e) {
                    SGameLog.e(tag, "report_online_interval exception " + e.getMessage());
                }
            }

            String qq_appid = JSONUtils.getString(response, "qq_appid");
            serverConfigInfo.setHotfixUrl(qq_appid);
            String wx_appid = JSONUtils.getString(response, "wx_appid");
            serverConfigInfo.setActivityUrl(wx_appid);

            // Failures while reading ios_resource are caught here so that the rest of the config
            // is still parsed; status is read only when the key is present.
            if (response != null) {
                try {
                    if (response.has("ios_resource")) {
                        JSONObject ios_resource = response.getJSONObject("ios_resource");
                        if (ios_resource != null) {
                            serverConfigInfo.setReview(JSONUtils.getInt(ios_resource, "status"));
                        }
                    }
                } catch (Exception e) {
                    SGameLog.e(tag, "ios_resource exception " + e.getMessage());
                }
            }

            // updateSdkBaseInfo catches its own exceptions, so a bad channel_label or package_id
            // does not stop the remaining flags from being parsed.
            updateSdkBaseInfo(response);
            String is_popup_auth = JSONUtils.getString(response, "is_popup_auth");
            // is_popup_auth drives two flags: "2" sets setRealNameEnabled, "0" sets
            // setLoginEnabled, and any other value leaves both false.
            serverConfigInfo.setRealNameEnabled("2".equals(is_popup_auth));
            serverConfigInfo.setLoginEnabled("0".equals(is_popup_auth));
            String con_pay_types = JSONUtils.getString(response, "con_pay_types");
            serverConfigInfo.setExitEnabled("2".equals(con_pay_types));

            serverConfigInfo.setGuideEnabled("1".equals(JSONUtils.getString(response, "is_auth_channel")));

            List<String> tagList = parseAlertContent(response);
            serverConfigInfo.setTagList(tagList);

            JSONArray paysort = JSONUtils.getJSONArray(response, "paysort");

            List<Integer> gradeList = new ArrayList<>();

            // With isExitEnabled false and an empty paysort the list defaults to 13 then 12.
            // Otherwise each entry is parsed as an Integer, so con_pay_types "2" with an empty
            // paysort gives an empty list, and a non-numeric entry throws NumberFormatException
            // out of this method.
            if (!serverConfigInfo.isExitEnabled() && paysort.length() == 0) {
                gradeList.add(13);
                gradeList.add(12);
            } else {
                for (int i = 0; i < paysort.length(); i++) {
                    gradeList.add(Integer.valueOf(paysort.getString(i)));
                }
            }
            serverConfigInfo.setGradeList(gradeList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据channel_label更新渠道相关的基础参数，未下发时不作变更，出错时回滚
     */
    private void updateSdkBaseInfo(JSONObject response) {
        if (baseInfo == null) {
            return;
        }

        // All four fields are backed up first so the catch block can restore them. For example, a
        // non-numeric or missing package_id makes Long.valueOf throw after the plugin name and
        // channel have already changed, and both are then put back.
        String backupPackageChannel = baseInfo.getPackageChannel();
        String backupPackagePluginName = baseInfo.getPackagePluginName();
        long backupPackageId = baseInfo.getPackageId();
        String backupGameId = baseInfo.getGameId();

        try {
            String channel_label = JSONUtils.getString(response, "channel_label");

            // A missing or empty channel_label, or one with no plugin mapping, returns without
            // changing base info. The empty check also keeps a null label away from the string
            // switch.
            if (TextUtils.isEmpty(channel_label)) {
                SGameLog.i("not perform updateSDKBaseInfo," + response.toString());
                return;
            }

            //plugin name
            String changePluginName = channelToPluginName(channel_label);
            if (changePluginName == null) {
                return;
            }
            baseInfo.setPackagePluginName(changePluginName);
            SGameLog.i("Update PluginName:" + changePluginName);

            //package channel
            baseInfo.setPackageChannel(channel_label);
            SGameLog.i("Update PackageChannel:" + channel_label);

            //package id
            String package_id = JSONUtils.getString(response, "package_id");
            long id = Long.valueOf(package_id);
            baseInfo.setPackageId(id);
            SGameLog.i("Update packageId:" + package_id);

            //game id
            String game_id = JSONUtils.getString(response, "game_id");
            baseInfo.setGameId(game_id);
            SGameLog.i("Update gameId:" + game_id);

        } catch (Exception e) {
            e.printStackTrace();
            SGameLog.i("rollback updateSDKBaseInfo");
            baseInfo.setPackagePluginName(backupPackagePluginName);
            baseInfo.setPackageChannel(backupPackageChannel);
            baseInfo.setPackageId(backupPackageId);
            baseInfo.setGameId(backupGameId);
        }
    }

    /**
     * 渠道标识转成plugin类名
     *
     * @param channel
     */
    private String channelToPluginName(String channel) {

        String name = null;
        // Only "a_sz" and "sz" (both to "SZ") and "ysdk" (to "YYB") are recognised; any other
        // label returns null, and updateSdkBaseInfo then skips the update. A null channel would
        // throw in the switch.
        switch (channel) {
            case "a_sz":
            case "sz":
                name = "SZ";
                break;

            case "ysdk":
                name = "YYB";
                break;
        }
        return name;
    }

    public List<String> parseAlertContent(JSONObject response) throws JSONException {
        JSONArray alert_content = JSONUtils.getJSONArray(response, "alert_content");
        List<String> tagList = new ArrayList<>();
        // Walks from the last element to the first, so alert_content ["a","b","c"] yields [c, b,
        // a].
        for (int i = alert_content.length() - 1; i >= 0; i--) {
            tagList.add(alert_content.getString(i));
        }
        return tagList;
    }

    public BaseCommConfigInfo parseBaseCommConfig(JSONObject response) {
        // A null response returns null and leaves the cached info unchanged. Otherwise each of the
        // four URL fields is Base64-decoded, and the new object replaces the cached one that
        // getBaseCommConfigInfo returns.
        if (response == null) {
            SGameLog.e(tag, "setBaseCommConfigInfo response empty");
            return null;
        }
        BaseCommConfigInfo info = new BaseCommConfigInfo();
        String base_url = JSONUtils.getString(response, "base_url");
        String pay_url = JSONUtils.getString(response, "pay_url");
        String boss_url = JSONUtils.getString(response, "boss_url");
        String h5_url = JSONUtils.getString(response, "h5_url");

        info.setBaseUrl(Base64Utils.decodeStr(base_url));
        info.setPayUrl(Base64Utils.decodeStr(pay_url));
        info.setBossUrl(Base64Utils.decodeStr(boss_url));
        info.setH5Url(Base64Utils.decodeStr(h5_url));

        this.baseCommConfigInfo = info;
        return info;
    }


    public void updatePayChannelConfig(String packageId, String loginAccount, INetworkListener listener) {
        this.payApi.updatePayChannelConfig(packageId, loginAccount, listener);
    }

    /**
     * The account methods below pass their arguments and listener unchanged to UserApiImpl, and
     * results come back only through the listener.
     */
    public void sendSmsCodeForPassword(String account, INetworkListener listener) {
        this.userApi.sendSmsCodeForPassword(account, listener);
    }

    public void verifySmsForPassword(String account, String code, String newPwd, INetworkListener listener) {
        this.userApi.verifySmsForPassword(account, code, newPwd, listener);
    }

    public void changePassword(String account, String password, String newPassword, INetworkListener listener) {
        this.userApi.changePassword(account, password, newPassword, listener);
    }

    public void verifySmsCode(String account, String sessionId, String smsCode, INetworkListener listener) {
        this.userApi.verifySmsCode(account, sessionId, smsCode, listener);
    }

    public void verifySmsCodeWithNumber(String mobile, String account, String sessionId, String smsCode, INetworkListener listener) {
        this.userApi.verifySmsCodeWithNumber(mobile, account, sessionId, smsCode, listener);
    }

    public void sendMobileCode(String mobileNum, String account, String sessionId, INetworkListener listener) {
        this.userApi.sendMobileCode(mobileNum, account, sessionId, listener);
    }

    public void login(RoleEventInfo event, INetworkListener listener) {
        this.userApi.login(event, listener);
    }

    public void register(RoleEventInfo event, INetworkListener listener) {
        this.userApi.register(event, listener);
    }

    public void otherLogin(SdkEventInfo event, INetworkListener listener) {
        this.userApi.otherLogin(event, listener);
    }

    public void checkLogin(String account, String session, INetworkListener listener) {
        this.userApi.checkLogin(account, session, listener);
    }

    public void sendSmsCodeWithSession(String account, String sessionId, INetworkListener listener) {
        this.userApi.sendSmsCodeWithSession(account, sessionId, listener);
    }

    public void realNameVerify(ExitEventInfo event, INetworkListener listener) {
        this.userApi.realNameVerify(event, listener);
    }

    /**
     * Order creation and the payment notification go to the pay API, and the reporting methods
     * after them go to the stats API, each with the caller's event object.
     */
    public void createOrder(OrderReq event, INetworkListener listener) {
        this.payApi.createOrder(event, listener);
    }

    public void createChannelOrder(OrderReq event, INetworkListener listener) {
        this.payApi.createChannelOrder(event, listener);
    }

    public void notifyYsdkPay(ServiceInfo event, INetworkListener listener) {
        this.payApi.notifyYsdkPay(event, listener);
    }

    public void reportGameInit(PayEventInfo event, INetworkListener listener) {
        this.statsApi.reportGameInit(event, listener);
    }

    public void reportActive(ServerEventInfo event, INetworkListener listener) {
        this.statsApi.reportActive(event, listener);
    }

    public void reportVisit(AccountEventInfo event, INetworkListener listener) {
        this.statsApi.reportVisit(event, listener);
    }

    public void uploadRoleInfo(CreateRoleEventInfo event, INetworkListener listener) {
        this.statsApi.uploadRoleInfo(event, listener);
    }

    public void reportOnlineTime(UpgradeEventInfo event, INetworkListener listener) {
        this.statsApi.reportOnlineTime(event, listener);
    }
}
