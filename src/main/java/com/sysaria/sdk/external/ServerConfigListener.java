/*
 * Handles the reply to the game's server config request. Success parses the config, runs the
 * first-start check and the init report, and initialises the plugin. It also tracks init events,
 * starts popup notices and, when the reply carries sdk_update, passes update data to the
 * UpdateManager before finishing. Failure retries up to three attempts, except that the
 * emulator-disabled code stops at once with a toast. When isSdkInitCallback is true this listener
 * calls the plugin callback with 10000; otherwise the callback is handed to pluginInit instead.
 */
package com.sysaria.sdk.external;

import android.app.Activity;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.DialogToastHelper;
import com.sysaria.sdk.external.model.PayInfo;
import com.sysaria.sdk.external.update.UpdateManager;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ServerConfigListener implements INetworkListener {
    final SZSDK sdk;
    final Activity activity;
    final IPluginCallback callback;
    final int retryNum;

    ServerConfigListener(SZSDK sdk, Activity activity, IPluginCallback pluginCallback, int localRetryNum) {
        this.sdk = sdk;
        this.activity = activity;
        callback = pluginCallback;
        retryNum = localRetryNum;
    }

    @Override
    public void onError(int code, String message) {
        SGameLog.e(message + ",curRetryNum:" + retryNum);
        // The emulator block ends the flow: no retry, no failure event and no callback.
        if (code == HttpUrlConstants.DISABLE_EMULATORS) {
            DialogToastHelper.dismissLoadingWithToast(activity, message);
            return;
        }
        RGToast.showToast(sdk.activity, message);
        // Counts 0 and 1 retry, and a failure at count 2 stops, so there are three attempts in
        // all.
        if (retryNum + 1 < 3) {
            sdk.requestGameConfig(activity, retryNum + 1, callback);
            return;
        }
        SysaRiaSDK.getInstance().trackEvent("sdkInitFail", null);
        if (sdk.loginPlugin.isSdkInitCallback() && callback != null) {
            // A failure after the last attempt still reports code 10000, with no message.
            callback.onFinished(10000, null);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.e("getServerConfigInfo response:" + response.toString());
        sdk.sdkDataManager.parseServerConfig(response);
        sdk.sdkInitHelper.checkFirstStart();
        sdk.sdkInitHelper.uploadInitInfo(0);
        boolean sdkInitCallback = sdk.loginPlugin.isSdkInitCallback();
        String packagePluginName = sdk.sdkDataManager.getBaseInfo().getPackagePluginName();
        SGameLog.e(sdk.tag, "getServerConfigInfo pluginName " + packagePluginName);
        // When the SDK reports init itself, pluginInit gets null, so only this listener calls the
        // callback.
        sdk.pluginInit(activity, sdkInitCallback ? null : callback, packagePluginName);
        SysaRiaSDK.getInstance().trackEvent("sdkInit", null);
        if (sdk.sdkInitHelper.isFirstStart()) {
            SGameLog.i("upload EVENT_FIRST_INSTALL");
            SysaRiaSDK.getInstance().trackEvent("install", null);
        }
        SysaRiaSDK.getInstance().trackEvent("sdkInitSuccess", null);
        sdk.startPopupNotice(sdk.sdkDataManager.getConfigInfo().getTagList());
        if (response.has("sdk_update")) {
            try {
                JSONObject updateJson = response.getJSONObject("sdk_update");
                if (updateJson != null) {
                    // PayInfo carries the update data: type goes into orderNo, is_force equal to
                    // "1" into enabled, update_file into channelName and remark into payUrl.
                    PayInfo payInfo = new PayInfo();
                    payInfo.setOrderNo(JSONUtils.getString(updateJson, "type"));
                    payInfo.setEnabled("1".equals(JSONUtils.getString(updateJson, "is_force")));
                    payInfo.setChannelName(JSONUtils.getString(updateJson, "update_file"));
                    payInfo.setPayUrl(JSONUtils.getString(updateJson, "remark"));
                    UpdateManager updateManager = SZSDK.getInstance().getUpdateManager();
                    updateManager.setUpdateInfo(payInfo);
                    // Type "1" returns right after starting the update, so the callback below is
                    // not called. Other types start the update too and then fall through to the
                    // callback.
                    if ("1".equals(payInfo.getOrderNo())) {
                        updateManager.startUpdate();
                        return;
                    }
                    updateManager.startUpdate();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sdkInitCallback && callback != null) {
            callback.onFinished(10000, null);
        }
    }
}
