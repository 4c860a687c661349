package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.OrderReq;
import com.sysaria.sdk.external.model.ServiceInfo;

/**
 * 支付订单相关服务
 */
public interface PayApi {

    /**
     * 创建支付订单
     *
     * @param param      创建订单所需参数
     * @param responseCb 结果回调
     */
    void createOrder(OrderReq param, INetworkListener responseCb);

    /**
     * 创建渠道支付订单
     *
     * @param param      创建订单所需参数
     * @param responseCb 结果回调
     */
    void createChannelOrder(OrderReq param, INetworkListener responseCb);

    /**
     * 通知服务端 YSDK 支付结果
     *
     * @param param      通知参数
     * @param responseCb 结果回调
     */
    void notifyYsdkPay(ServiceInfo param, INetworkListener responseCb);

    /**
     * 获取支付渠道配置
     *
     * @param packageId    推广ID
     * @param loginAccount 登录账号
     * @param responseCb   结果回调
     */
    void updatePayChannelConfig(String packageId, String loginAccount, INetworkListener responseCb);

    /**
     * h5 配置
     *
     * @param packageId  推广ID
     * @param isPayH5    必须:是否是h5游戏
     * @param responseCb 结果回调
     */
    void updatePayH5Config(String packageId, int isPayH5, INetworkListener responseCb);

}
