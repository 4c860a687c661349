package com.sysaria.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.base.callback.SZCertInfoCallback;
import com.sysaria.sdk.base.callback.SZExitCallback;
import com.sysaria.sdk.base.callback.SZPaymentCallback;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;

import java.util.Map;

/**
 * 通用SDK接口
 */
public interface IGameSDK {

    /**
     * 初始化SDK
     */
    void init(Activity activity, SZSDKCallback sdkCallback);

    /**
     * 上传角色信息
     */
    void updateRoleInfo(SZRoleInfo roleInfo);

    /**
     * 更新角色信息
     * 废弃 使用updateRoleInfo(SZRoleInfo roleInfo);
     * @param isCreate 角色信息是否是创建
     */
    @Deprecated
    void updateRoleInfo(boolean isCreate,SZRoleInfo roleInfo);

    /**
     * sdk登录接口
     *
     * @param activity 需要sdk响应的界面
     */
    void login(Activity activity);

    /**
     * 获取登录态
     */
    boolean hasLogin(Context context);

    /**
     * 登出游戏
     * @param activity 调用登出功能的界面
     */
    void logout(Activity activity);

    /**
     * 支付接口
     *
     * @param orderInfo 支付通用订单信息
     **/
    void pay(Activity activity, SZOrderInfo orderInfo, SZPaymentCallback callback);

    /**
     * 获取实名信息
     *
     */
    void getCertificationInfo( SZCertInfoCallback callback);

    /**
     * 发送实名认证信息提交的请求
     */

    void requestCertification(SZCertInfoCallback callback);

    /**
     * 退出游戏
     */
    void exit(Activity activity,SZExitCallback exitCallback);
    /**
     * SZSDK跟踪事件
     */
    void trackEvent(String eventName, Map<String, Object> event);

}
