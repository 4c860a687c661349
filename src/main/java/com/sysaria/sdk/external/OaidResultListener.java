/*
 * Receives the oaid result on whatever thread the caller uses, logs that thread's name and posts
 * an OaidResultRunnable to the main thread to start configuration.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.utils.AndroidUtils;

class OaidResultListener implements SZSDKInitHelper.iOaidListener {
    final SZSDK sdk;

    OaidResultListener(SZSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResult(String oaid) {
        SGameLog.e(sdk.tag, "SZSDK oaid result start getCommConfig "
                + Thread.currentThread().getName());
        AndroidUtils.runOnMainThread(new OaidResultRunnable(this));
    }
}
