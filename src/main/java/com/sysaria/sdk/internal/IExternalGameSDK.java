/*
 * Contract that a channel SDK adapter implements for account, payment, exit, role, event-tracking
 * and real-name certification operations. Every operation except trackEvent and hasLogin reports
 * its outcome through an IPluginCallback. trackEvent returns nothing, and hasLogin answers
 * directly with a boolean. Each of the six account, payment and exit flows also takes the current
 * Activity.
 */
package com.sysaria.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;

import java.util.Map;

/**
 * updateRoleInfo takes a boxed Boolean, so an implementation may receive null for isCreateRole.
 */
public interface IExternalGameSDK
{
    /**
     * sdk初始化
     *
     * @param activity
     */
    void init(final Activity activity, IPluginCallback callback);

    /**
     * sdk登录
     *
     * @param roleInfo
     */
    void login(final Activity activity, SZRoleInfo roleInfo, IPluginCallback callback);

    /**
     * 静默登录
     *
     * @param activity 上下文
     */
    void freeLogin(final Activity activity, IPluginCallback callback);

    /**
     * sdk注销
     *
     * @param activity
     */
    void logout(final Activity activity, IPluginCallback callback);

    /**
     * sdk充值
     */
    void pay(final Activity activity, SZOrderInfo szOrderInfo, IPluginCallback callback);

    /**
     * sdk退出
     */
    void exit(final Activity activity, IPluginCallback callback);

    /**
     * 统计事件
     *
     * @param event
     */
    void trackEvent(final String event, final Map<String, Object> eventMap);

    /**
     * 获取实名认证数据
     */
    void getCertificationInfo(IPluginCallback callback);

    /**
     * 角色更新
     */
    void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback);

    /**
     * 是否登录成功 仅查询
     */
    boolean hasLogin(Context context);

    /**
     * 向三方请求实名认证信息并上报一次
     */
    void requestCertification(IPluginCallback callback);
}
