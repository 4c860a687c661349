/*
 * Handles the reply to the common config request. Success copies the base, pay, boss and H5 URLs
 * from the parsed config into HttpUrlConstants, calls resetUrl and then starts the server config
 * request. Failure either retries with a higher count or ends init with code 10001. The retry
 * count is fixed per listener.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.BaseCommConfigInfo;
import com.sysaria.sdk.external.widget.RGToast;

import org.json.JSONObject;

class CommConfigListener implements INetworkListener {
    final SZSDK sdk;
    final int retryNum;

    CommConfigListener(SZSDK sdk, int localRetryNum) {
        this.sdk = sdk;
        retryNum = localRetryNum;
    }

    @Override
    public void onError(int code, String message) {
        SGameLog.e(sdk.tag, "getCommConfig error " + message + " curRetryNum:" + retryNum);
        RGToast.showToast(sdk.activity, message);
        // Counts 0 to 2 retry, so a request that keeps failing is sent at 0, 1, 2 and 3. The
        // failure at 3 goes to the init callback, if one is set.
        if (retryNum < 3) {
            int localRetryNum = retryNum + 1;
            SGameLog.e(sdk.tag, "getCommConfig error 重试 localRetryNum:" + localRetryNum);
            sdk.requestCommConfig(localRetryNum);
        } else if (sdk.getInitCallback() != null) {
            sdk.getInitCallback().onFinished(10001, message);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.e(sdk.tag, "getCommConfig response: " + response);
        BaseCommConfigInfo baseCommConfigInfo = sdk.sdkDataManager.parseBaseCommConfig(response);
        if (baseCommConfigInfo != null) {
            HttpUrlConstants.COMM_BASE_URL = baseCommConfigInfo.getBaseUrl();
            HttpUrlConstants.COMM_PAY_URL = baseCommConfigInfo.getPayUrl();
            HttpUrlConstants.COMM_BOSS_URL = baseCommConfigInfo.getBossUrl();
            HttpUrlConstants.COMM_H5_URL = baseCommConfigInfo.getH5Url();
            HttpUrlConstants.resetUrl();
            sdk.requestServerConfig();
        } else if (sdk.getInitCallback() != null) {
            sdk.getInitCallback().onFinished(10001, "common config parse error");
        }
    }
}
