package com.sysaria.sdk.base.callback;

/**
 * SDK 公共回调接口 类，与一般业务无关
 */
public interface SZSDKCommonCallback {

    /**
     * h5_facebook 模式
     */
    void h5Facebook(String url);
}
