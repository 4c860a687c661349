package com.sysaria.sdk.base.callback;

/**
 * 分享回调接口
 */
public interface SZShareCallback {

    /**
     * SDK分享成功回调
     *
     */
    void onShareSuccess();

    /**
     * SDK分享取消
     *
     */
    void onShareCancel();

    /**
     * SDK分享失败
     */
    void onShareFail(int code, String msg);
}
