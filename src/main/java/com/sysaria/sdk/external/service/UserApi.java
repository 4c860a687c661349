package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.ExitEventInfo;
import com.sysaria.sdk.external.model.RoleEventInfo;
import com.sysaria.sdk.external.model.SdkEventInfo;

/**
 * @ClassName: UserApi 安全，密码，手机验证，账号等请求
 */
public interface UserApi {

    /**
     * 登录
     *
     * @param param      登录或注册请求参数（账号，密码，游戏id等）
     * @param responseCb 结果回调
     */
    void login(RoleEventInfo param, INetworkListener responseCb);

    /**
     * 注册
     *
     * @param param      登录或注册请求参数（账号，密码，游戏id等）
     * @param responseCb 结果回调
     */
    void register(RoleEventInfo param, INetworkListener responseCb);

    /**
     * 发送短信验证码
     *
     * @param mobileNum  手机号
     * @param account    账号
     * @param sessionId  会话ID
     * @param responseCb 结果回调
     */
    void sendMobileCode(String mobileNum, String account, String sessionId, INetworkListener responseCb);

    /**
     * 发送手机验证码进行密码找回
     *
     * @param account    账号
     * @param responseCb 结果回调
     */
    void sendSmsCodeForPassword(String account, INetworkListener responseCb);

    /**
     * 校验短信验证码
     *
     * @param account    账号
     * @param sessionId  会话ID
     * @param sms_code   短信验证码
     * @param responseCb 结果回调
     */
    void verifySmsCode(String account, String sessionId, String sms_code, INetworkListener responseCb);


    /**
     * 修改密码，都是用验证码
     *
     * @param account    账号
     * @param code       短信验证码
     * @param newPwd     新密码
     * @param responseCb 结果回调
     */
    void verifySmsForPassword(String account, String code, String newPwd, INetworkListener responseCb);

    /**
     * 校验短信验证码
     *
     * @param mobile     手机号
     * @param account    账号
     * @param sessionId  会话ID
     * @param sms_code   短信验证码
     * @param responseCb 结果回调
     */
    void verifySmsCodeWithNumber(String mobile, String account, String sessionId, String sms_code, INetworkListener responseCb);

    /**
     * 发送短信验证码到当前账号绑定的手机号
     *
     * @param account    账号
     * @param sessionId  会话ID
     * @param responseCb 结果回调
     */
    void sendSmsCodeWithSession(String account, String sessionId, INetworkListener responseCb);


    /**
     * 修改密码
     *
     * @param account     账号
     * @param password    密码
     * @param newPassword 新密码
     * @param responseCb  结果回调
     */
    void changePassword(String account, String password, String newPassword, INetworkListener responseCb);

    /**
     * 实名认证
     *
     * @param param      实名认证参数
     * @param responseCb 结果回调
     */
    void realNameVerify(ExitEventInfo param, INetworkListener responseCb);


    /**
     * 第三方登录
     *
     * @param param      登录参数
     * @param responseCb 结果回调
     */
    void otherLogin(SdkEventInfo param, INetworkListener responseCb);

    /**
     * 校验登录
     *
     * @param account    账号
     * @param session    会话ID
     * @param responseCb 结果回调
     */
    void checkLogin(String account, String session, INetworkListener responseCb);
}
