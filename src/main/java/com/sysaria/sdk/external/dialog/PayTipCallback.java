/*
 * Callback that the pay tip dialog passes to the certification request. It holds that dialog and
 * ignores the result code and message.
 */
package com.sysaria.sdk.external.dialog;

import com.sysaria.sdk.base.callback.IPluginCallback;

class PayTipCallback implements IPluginCallback {
    final PayTipDialog payTipDialog;

    PayTipCallback(PayTipDialog dialog) {
        this.payTipDialog = dialog;
    }

    @Override
    public void onFinished(int code, String message) { }
}
