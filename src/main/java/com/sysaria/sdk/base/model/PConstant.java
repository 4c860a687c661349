/*
 * String keys naming payment methods: two for the WeChat app and H5 flows, and two for the Alipay
 * app and H5 flows.
 */
package com.sysaria.sdk.base.model;

public class PConstant {

    /**
     * 微信支付
     */
    public static final String PAY_NOW_WECHAT_APP = "now_wechat_app"; //微信app支付
    public static final String PAY_NOW_WECHAT_H5  = "now_wechat_h5";  //微信H5支付

    /**
     * 支付宝支付
     */
    public static final String PAY_ALIPAY_APP = "alipay_app";         //alipay app支付
    public static final String PAY_ALIPAY_H5  = "alipay_h5";          //alipay H5支付


}
