package com.sysaria.sdk.base.callback;

/**
 * 应用邀请回调接口
 */
public interface SZInviteCallback {

    /**
     * 邀请成功
     */
    void onInviteSuccess();

    /**
     * 邀请取消
     */
    void onInviteCancel();

    /**
     * 邀请失败
     */
    void onInviteFail(int code, String message);
}
