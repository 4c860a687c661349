/*
 * Server reply listener for this login path: an error closes the loading indicator and reports
 * 10001, and a reply becomes a login result with login type 1.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class WxQqLoginListener implements INetworkListener {
    final LoginPlugin owner;
    final IPluginCallback callback;

    WxQqLoginListener(LoginPlugin owner, IPluginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        SGameLog.e("wxQqLogin onError:" + message);
        // Only the error path dismisses loading in this class.
        owner.dismissLoading();
        if (callback != null) {
            callback.onFinished(10001, message);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        String account = JSONUtils.getString(response, "LOGIN_ACCOUNT");
        owner.handleLoginResult(response, account, "", 1, true, callback);
    }
}
