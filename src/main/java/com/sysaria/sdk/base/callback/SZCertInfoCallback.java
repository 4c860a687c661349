package com.sysaria.sdk.base.callback;

/**
 * Reports the certification lookup as an int code only, with no details.
 */
public interface SZCertInfoCallback {

    /**
     * 实名信息获取回调
     * @param code code码
     */
    void onGetCertInfoSuccess(int code);
}
