/*
 * Builds the account requests and posts each one as JSON through postJson: login, registration,
 * sending and checking SMS codes, password change, real-name verification, third-party login and
 * session check. Login, register, realNameVerify and otherLogin read their values from event-model
 * objects and merge in the CommonParams device fields, and all but realNameVerify also add
 * device_ext. The other methods send only the strings they are given. SMS calls go to the mobile
 * base URL and share two paths, one for sending and one for verifying, and are told apart by
 * mobile_refe and the fields present.
 */
package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.ApiUtils;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.api.NetworkRequestAdapter;
import com.sysaria.sdk.external.api.RestApiService;
import com.sysaria.sdk.external.model.ExitEventInfo;
import com.sysaria.sdk.external.model.RoleEventInfo;
import com.sysaria.sdk.external.model.SdkEventInfo;
import com.sysaria.sdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: UserApiImpl.java
 * @Description: 账号模块请求
 */
public class UserApiImpl implements UserApi {

    @Override
    public void login(RoleEventInfo param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("game_id", param.getGameId());
        // Key names and RoleEventInfo getter names do not line up: password comes from
        // getRoleName, login_account from getRoleId, device_code from getServerId, sdk_version
        // from getServerName and package_id from getRoleLevel. Callers must load the model
        // accordingly.
        paramMap.put("password", param.getRoleName());
        paramMap.put("login_account", param.getRoleId()); //账号
        paramMap.put("device_code", param.getServerId());
        paramMap.put("sdk_version", param.getServerName());
        paramMap.put("package_id", param.getRoleLevel());

        // putDeviceParams also writes game_id from getGameId(), the same getter used above, so
        // that key keeps its value. Its other keys are camelCase and do not collide with the
        // snake_case ones here.
        CommonParams.putDeviceParams(param, paramMap);
        CommonParams.putDeviceExt(paramMap);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_USER_URL, "/login");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void register(RoleEventInfo param, INetworkListener responseCb) {
        // Same body and getter mapping as login; only the path differs.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("game_id", param.getGameId());
        paramMap.put("password", param.getRoleName());
        paramMap.put("login_account", param.getRoleId()); //账号
        paramMap.put("device_code", param.getServerId());
        paramMap.put("sdk_version", param.getServerName());
        paramMap.put("package_id", param.getRoleLevel());

        CommonParams.putDeviceParams(param, paramMap);
        CommonParams.putDeviceExt(paramMap);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_USER_URL, "/register");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void sendMobileCode(String mobileNum, String account, String sessionId, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        // mobile_refe "0" goes with an explicit mobile_num, as in verifySmsCodeWithNumber.
        paramMap.put("mobile_refe", "0");
        paramMap.put("mobile_num", mobileNum);
        paramMap.put("session_id", sessionId);
        paramMap.put("login_account", account); //账号
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_MOBILE_URL, "/sms_send");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void sendSmsCodeForPassword(String account, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        // Uses the same mobile_refe value as verifySmsForPassword. No session or mobile number is
        // sent.
        paramMap.put("mobile_refe", "2");
        paramMap.put("login_account", account); //账号
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_MOBILE_URL, "/sms_send");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void verifySmsForPassword(String account, String code, String newPassword, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile_refe", "2");
        paramMap.put("login_account", account);
        paramMap.put("verify_code", code); //短信验证
        // The new password is sent in the verify request itself, under the key password.
        paramMap.put("password", newPassword);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_MOBILE_URL, "/sms_verify");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void verifySmsCodeWithNumber(String mobileNum, String account, String sessionId, String sms_code, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile_refe", "0");
        paramMap.put("mobile_num", mobileNum);
        paramMap.put("session_id", sessionId);
        paramMap.put("login_account", account); //账号
        paramMap.put("verify_code", sms_code); //短信验证码
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_MOBILE_URL, "/sms_verify");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void sendSmsCodeWithSession(String account, String sessionId, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        // "1" is shared by the session-based send and verify calls and by realNameVerify.
        paramMap.put("mobile_refe", "1");
        paramMap.put("session_id", sessionId);
        paramMap.put("login_account", account); //账号

        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_MOBILE_URL, "/sms_send");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void verifySmsCode(String account, String sessionId, String sms_code, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile_refe", "1");
        paramMap.put("session_id", sessionId);
        paramMap.put("login_account", account); //账号
        paramMap.put("verify_code", sms_code); //短信验证码

        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_MOBILE_URL, "/sms_verify");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void changePassword(String account, String password, String newPassword, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        // The current and new passwords are sent together in one body, with no device fields.
        paramMap.put("new_password", newPassword); //新密码
        paramMap.put("password", password); //密码
        paramMap.put("login_account", account); //账号
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_USER_URL, "/change_password");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void realNameVerify(ExitEventInfo param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        // Reuses the SMS-style mobile_refe and session_id keys. session_id comes from getExitCode,
        // identity_id from getExitMessage and nick_name from getExitReason.
        paramMap.put("mobile_refe", "1");
        paramMap.put("session_id", param.getExitCode());
        paramMap.put("login_account", param.getLoginAccount());
        paramMap.put("identity_id", param.getExitMessage());
        paramMap.put("nick_name", param.getExitReason());
        paramMap.put("package_id", param.getPackageId());
        // No device_ext is added here, unlike login and otherLogin.
        CommonParams.putDeviceParams(param, paramMap);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_USER_URL, "/certification");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void otherLogin(SdkEventInfo param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        // Apart from game_id, every key comes from an SdkEventInfo getter with an unrelated name,
        // for example code from getSceneId and open_id from getReason. The caller must place its
        // values in those fields.
        paramMap.put("game_id", param.getGameId());
        paramMap.put("package_id", param.getLevel());
        paramMap.put("game_server_id", param.getEventCode());
        paramMap.put("code", param.getSceneId());
        paramMap.put("channel_label", param.getSceneName());
        paramMap.put("device_code", param.getTag());
        paramMap.put("sdk_version", param.getExtra());
        paramMap.put("open_id", param.getReason());
        paramMap.put("ext", param.getDetail());
        // game_id is written again with the same getGameId() value. channel_label (from
        // getSceneName) and channelLabel (from getChannelLabel) are separate keys.
        CommonParams.putDeviceParams(param, paramMap);
        CommonParams.putDeviceExt(paramMap);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_USER_URL, "/other_login_v1");

        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void checkLogin(String account, String session, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        // Only the account and session are sent, with no device fields.
        paramMap.put("login_account", account);
        paramMap.put("session_id", session);
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_USER_URL, "/checkLogin");
        postJson(pre_url, paramMap, responseCb);
    }


    /**
     * Serializes the map with CommonUtils.convertMap2Json, builds headers for each request, and
     * wraps responseCb in a NetworkRequestAdapter.
     */
    private void postJson(String pre_url, Map<String, Object> paramMap, INetworkListener responseCb) {
        String jsonStr = CommonUtils.convertMap2Json(paramMap);
        RestApiService.getInstance().doPostStr(pre_url, CommonParams.buildHeaders(), jsonStr, new NetworkRequestAdapter(responseCb));
    }
}
