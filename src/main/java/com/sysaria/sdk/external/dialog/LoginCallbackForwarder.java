/*
 * Forwards a login result from the register dialog: it hides the owner's loading indicator and
 * closes the dialog, then passes the code and message to the SDK-wide login callback if one is
 * registered.
 */
package com.sysaria.sdk.external.dialog;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;

class LoginCallbackForwarder implements IPluginCallback {
    final RegisterDialog owner;

    LoginCallbackForwarder(RegisterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(int code, String msg) {
        owner.controller.dismissLoading();
        owner.controller.dismiss();
        SZSDK sdk = SZSDK.getInstance();
        IPluginCallback callback = sdk.getLoginCallback();
        if (callback != null) {
            callback.onFinished(code, msg);
        }
    }
}
