/*
 * Handles the server reply to creating a channel order and then starts the payment plugin. On
 * success it closes loading, runs the owner's pay-result and user-login checks, stores the raw
 * response as the order's item JSON, parses an order result and calls payPlugin.pay with a
 * ChannelPayCallback built from this listener. On error, the emulator-blocked code only closes
 * loading with a toast, and any other code reports failure through onPayFailed.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.DialogToastHelper;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class ChannelOrderListener implements INetworkListener {
    final SZPayPlugin owner;
    final Activity activity;
    final SZOrderInfo orderInfo;
    final IPayPlugin payPlugin;
    final IPluginCallback callback;

    ChannelOrderListener(SZPayPlugin owner, Activity activity, SZOrderInfo orderInfo, IPayPlugin payPlugin, IPluginCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.payPlugin = payPlugin;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // This branch does not call callback, so the caller gets no result for an emulator block.
        if (code == HttpUrlConstants.DISABLE_EMULATORS) {
            DialogToastHelper.dismissLoadingWithToast(activity, message);
        } else {
            this.owner.onPayFailed(message, this.callback);
            SZSDK.getInstance().dismissLoadingDialog();
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.e("create channel order onFinished:" + response.toString());
        String orderId = JSONUtils.getString(response, "order_id");
        SZSDK.getInstance().dismissLoadingDialog();
        this.owner.checkPayResult(this.activity);
        this.owner.checkUserLogin(this.orderInfo, orderId);
        // The item JSON is replaced with the full response before parsing and pay, so the plugin
        // receives the order with the response attached.
        this.orderInfo.setItemJson(response.toString());
        SZOrderResult result = this.owner.parseOrderResult(response);
        // ChannelPayCallback reads owner, orderInfo, payPlugin and callback back from this
        // listener's fields.
        this.payPlugin.pay(this.activity, new ChannelPayCallback(this), this.orderInfo, result);
    }
}
