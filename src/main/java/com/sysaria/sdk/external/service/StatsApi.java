package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.AccountEventInfo;
import com.sysaria.sdk.external.model.CreateRoleEventInfo;
import com.sysaria.sdk.external.model.PayEventInfo;
import com.sysaria.sdk.external.model.ServerEventInfo;
import com.sysaria.sdk.external.model.UpgradeEventInfo;

/**
 * 一些统计接口
 */
public interface StatsApi {

    /**
     * 获取游戏埋点配置
     *
     * @param gameId     游戏ID
     * @param packageId  渠道ID
     * @param responseCb 结果回调
     */
    void getTrackConfig(String gameId, String packageId, INetworkListener responseCb);

    /**
     * 获取通用配置
     *
     * @param platform   平台
     * @param url        配置地址，为空时使用默认地址
     * @param responseCb 结果回调
     */
    void getCommonConfig(String platform, String url, INetworkListener responseCb);

    /**
     * 上报游戏初始化
     *
     * @param param      上报时的安卓设备信息集合
     * @param responseCb 结果回调
     */
    void reportGameInit(PayEventInfo param, INetworkListener responseCb);

    /**
     * 上报角色信息
     *
     * @param param      角色信息
     * @param responseCb 结果回调
     */
    void uploadRoleInfo(CreateRoleEventInfo param, INetworkListener responseCb);

    /**
     * 上报激活
     *
     * @param param      设备信息
     * @param responseCb 结果回调
     */
    void reportActive(ServerEventInfo param, INetworkListener responseCb);

    /**
     * 上传用户访问日志
     *
     * @param param 上传用户访问日志的安卓设备信息集合
     */
    void reportVisit(AccountEventInfo param, INetworkListener responseCb);

    /**
     * 上传用户在线事件
     *
     * @param param      设备信息
     * @param responseCb 结果回调
     */
    void reportOnlineTime(UpgradeEventInfo param, INetworkListener responseCb);

}
