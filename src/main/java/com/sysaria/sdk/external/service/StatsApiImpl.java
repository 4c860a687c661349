/*
 * Sends statistics and config requests for the game. Each method fills a HashMap, all but
 * getCommonConfig merge in device fields through CommonParams, and the map is posted as JSON
 * through postJson. Device fields come either from the caller's event object or from a fresh
 * BaseEventInfo made by buildBaseParams. For reportVisit and reportOnlineTime, the caller's object
 * is first completed in place by the init helper's fillInstallInfo. The game_init, active and
 * upload_role_info records share one event endpoint and differ only by their logType value.
 */
package com.sysaria.sdk.external.service;

import android.text.TextUtils;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.api.ApiUtils;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.api.NetworkRequestAdapter;
import com.sysaria.sdk.external.api.RestApiService;
import com.sysaria.sdk.external.model.AccountEventInfo;
import com.sysaria.sdk.external.model.BaseEventInfo;
import com.sysaria.sdk.external.model.CreateRoleEventInfo;
import com.sysaria.sdk.external.model.PayEventInfo;
import com.sysaria.sdk.external.model.ServerEventInfo;
import com.sysaria.sdk.external.model.UpgradeEventInfo;
import com.sysaria.sdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: StatsApiImpl.java
 * @Description: 上传数据
 */
public class StatsApiImpl implements StatsApi {

    @Override
    public void getTrackConfig(String gameId, String packageId, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("game_id", gameId); //游戏ID
        paramMap.put("package_id", packageId); //渠道ID
        paramMap.put("platform", "1");

        // buildBaseParams is used because this method gets only ids, not an event object. Its
        // putDeviceParams call also writes game_id and platform, so those keys end up with the
        // install-info values rather than the gameId argument and the constant put above.
        BaseEventInfo baseEventInfo = buildBaseParams();
        CommonParams.putDeviceParams(baseEventInfo, paramMap);
        CommonParams.putDeviceExt(paramMap);

        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_CONFIG_URL, "/wx/getTracConfig");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void getCommonConfig(String platform, String url, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("platform", platform);
        String _url = url;
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // fixed default address. A non-empty url is used as a full address and is not joined with
        // a base URL.
        if (TextUtils.isEmpty(url)) {
            _url = "https://passport.example/config/platform";
        }
        SGameLog.e("SystemRestApiV2Impl", "getCommConfig url " + _url);
        postJson(_url, paramMap, responseCb);
    }

    @Override
    public void reportGameInit(PayEventInfo param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("logType", "game_init");
        CommonParams.putDeviceParams(param, paramMap);
        // Unlike reportActive, game init also carries device_ext.
        CommonParams.putDeviceExt(paramMap);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_EVENT_URL, "/api/logs/init");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void uploadRoleInfo(CreateRoleEventInfo param, INetworkListener responseCb) {
        Map<String, Object> map = new HashMap<>();
        // These device values from param are all replaced later, because sendRoleInfo runs
        // putDeviceParams again over the same keys with buildBaseParams() values.
        CommonParams.putDeviceParams(param, map);
        map.put("time", System.currentTimeMillis() + "");
        // A null or empty isGuide or newRole is sent as "0", so both keys always have a value.
        map.put("isGuide", TextUtils.isEmpty(param.getIsGuide()) ? "0" : param.getIsGuide());
        map.put("newRole", TextUtils.isEmpty(param.getNewRole()) ? "0" : param.getNewRole());
        map.put("gameServerId", param.getGameServiceId());
        map.put("gameServerName", param.getGameServiceName());
        map.put("roleId", param.getRoleId());
        map.put("roleName", param.getRoleName());
        map.put("ce", param.getCe());
        map.put("partyId", param.getPartyId());
        map.put("partyName", param.getPartyName());
        map.put("level", param.getRoleLevel());
        map.put("vip", param.getVipLevel());
        map.put("coin", param.getCoin());
        sendRoleInfo(map, responseCb);
    }

    @Override
    public void reportActive(ServerEventInfo param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("logType", "active");
        CommonParams.putDeviceParams(param, paramMap);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_EVENT_URL, "/api/logs/init");
        postJson(pre_url, paramMap, responseCb);
    }

    /**
     * The map passed in is changed in place: logType and the base device fields are added to it.
     * The log loop runs before those device fields are merged, so it shows only what the caller
     * supplied plus logType.
     */
    public void sendRoleInfo(Map<String, Object> param, INetworkListener responseCb) {
        param.put("logType", "upload_role_info");
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            SGameLog.e("uploadRoleInfoV2", "uploadRoleInfoV2 key:" + entry.getKey() + " == value:" + entry.getValue());
        }
        BaseEventInfo baseEventInfo = buildBaseParams();
        CommonParams.putDeviceParams(baseEventInfo, param);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_EVENT_URL, "/api/logs/init");
        postJson(pre_url, param, responseCb);
    }


    /**
     * Builds device fields without a caller event. Install info comes from the SDK init helper,
     * and loginAccount is the current user's uid, or "" when getUserInfo() returns null.
     */
    private BaseEventInfo buildBaseParams() {
        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        BaseEventInfo baseEventInfo = new BaseEventInfo();
        sdkInitHelper.fillInstallInfo(baseEventInfo);

        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        baseEventInfo.setLoginAccount(userInfo != null ? userInfo.getUid() : "");
        return baseEventInfo;
    }

    @Override
    public void reportVisit(AccountEventInfo param, INetworkListener responseCb) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", param.getExtra());

        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        // fillInstallInfo fills the caller's object before it is read, so param itself is changed
        // by this call.
        sdkInitHelper.fillInstallInfo(param);
        CommonParams.putDeviceParams(param, paramMap);

        // These snake_case keys sit beside the camelCase ones from putDeviceParams, so the package
        // and device ids appear twice in the body under different names.
        paramMap.put("package_id", param.getPackageId());
        paramMap.put("device_code", param.getDeviceCode());

        paramMap.put("app_id", param.getToken());
        paramMap.put("app_name", param.getGameAccount());

        paramMap.put("code_bit", param.getServerId());
        paramMap.put("code_bit_name", "");
        // ip is stored with a null value, so the key is present in the map.
        paramMap.put("ip", null);
        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        // The login account comes from the current user rather than from param, with "" when no
        // user is set.
        paramMap.put("login_account", userInfo != null ? userInfo.getUid() : "");
        paramMap.put("request_id", param.getServerName());

        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_CONFIG_URL, "/report/visit");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void reportOnlineTime(UpgradeEventInfo param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        // As in reportVisit, param is completed in place before its fields are copied.
        sdkInitHelper.fillInstallInfo(param);
        CommonParams.putDeviceParams(param, paramMap);
        paramMap.put("package_id", param.getPackageId());

        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        paramMap.put("login_account", userInfo != null ? userInfo.getUid() : "");

        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_CONFIG_URL, "/time/online");
        postJson(pre_url, paramMap, responseCb);
    }

    /**
     * Serializes the map to JSON, builds fresh headers, and wraps the callback in a
     * NetworkRequestAdapter.
     */
    private void postJson(String pre_url, Map<String, Object> paramMap, INetworkListener responseCb) {
        String jsonStr = CommonUtils.convertMap2Json(paramMap);
        RestApiService.getInstance().doPostStr(pre_url, CommonParams.buildHeaders(), jsonStr, new NetworkRequestAdapter(responseCb));
    }
}
