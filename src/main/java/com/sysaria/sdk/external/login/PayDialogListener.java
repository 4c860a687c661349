/*
 * Routes the pay dialog's user actions to the plugin. Choosing a channel and reporting a result
 * both lead to createPlatformOrder, and backing out cancels the payment.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.external.dialog.PayDialog;
import com.sysaria.sdk.external.model.PChannelInfo;

class PayDialogListener implements PayDialog.PayListener {
    final SZPayPlugin owner;
    final Activity activity;
    final IPluginCallback callback;

    PayDialogListener(SZPayPlugin owner, Activity activity, IPluginCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onChannelSelected(SZOrderInfo orderInfo, PChannelInfo channel, int channelType) {
        SGameLog.e(this.owner.TAG, "showPayDialog pay confirm to create platform order");
        this.owner.createPlatformOrder(activity, orderInfo, channel, callback);
    }

    @Override
    public void onBack(SZOrderInfo orderInfo) {
        this.owner.dismissPayUi();
        SGameLog.e("onPayCancel:" + orderInfo.getItemOrderId());
        // For a user cancel the caller gets code 10001, with the item order id as the message. The
        // pay UI is closed before this, and the payCancel event is tracked after it.
        this.callback.onFinished(10001, orderInfo.getItemOrderId());
        SysaRiaSDK.getInstance().trackEvent("payCancel", null);
    }

    @Override
    public void onPayResult(SZOrderInfo orderInfo, boolean isSuccess) {
        SZPayPlugin plugin = this.owner;
        // paying is set from isSuccess before createPlatformOrder runs. Unlike onChannelSelected,
        // the channel passed here is null.
        plugin.paying = isSuccess;
        plugin.createPlatformOrder(activity, orderInfo, null, callback);
    }
}
