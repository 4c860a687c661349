/*
 * Mutable holder for a unified order response: the game's pre-order id, the product id, and the
 * order payload in two forms, orderInfo and orderInfoJson. Each setter stores its argument as
 * given and each getter returns it. Nothing converts between the two payload fields or checks
 * them, and unlike the order classes this one is not Serializable.
 */
package com.sysaria.sdk.base.model;

/**
 * 统一下单实体
 */
public class SZOrderResultInfo {

    /**
     * 游戏预下单标识
     */
    private String channelOrderId;
    /**
     * 商品ID
     */
    private String productId;
    /**
     * 下单信息
     */
    private String orderInfo;

    /**
     * Separate from orderInfo; setting one leaves the other unchanged, so callers that need both
     * must set both.
     */
    private String orderInfoJson;

    /**
     * 获取游戏预下单标识
     *
     * @return
     */
    public String getChannelOrderId() {
        return channelOrderId;
    }

    /**
     * 获取下单信息
     *
     * @return
     */
    public String getOrderInfo() {
        return orderInfo;
    }

    /**
     * 获取商品ID
     *
     * @return
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 获取下单信息
     *
     * @return
     */
    public String getOrderInfoJson() {
        return orderInfoJson;
    }

    /**
     * 设置游戏预下单标识
     *
     * @param channelOrderId
     */
    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    /**
     * 设置订单信息
     *
     * @param orderInfo
     */
    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * 设置商品ID
     *
     * @param productId
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 设置订单信息
     *
     * @param orderInfoJson
     */
    public void setOrderInfoJson(String orderInfoJson) {
        this.orderInfoJson = orderInfoJson;
    }
}
