/*
 * Handles the server reply for a plugin login: an error becomes code 10001 with its message, and a
 * reply is turned into a login result by the owner.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import org.json.JSONObject;

class ThirdLoginListener implements INetworkListener {
    final LoginPlugin owner;
    final String className;
    final IPluginCallback callback;

    ThirdLoginListener(LoginPlugin owner, String className, IPluginCallback callback) {
        this.owner = owner;
        this.className = className;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        SGameLog.e("third login onError:" + message);
        if (callback != null) {
            callback.onFinished(10001, message);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        String account = JSONUtils.getString(response, "LOGIN_ACCOUNT");
        // The login type comes from the owner's current setting, while WxQqLoginListener passes a
        // fixed 1.
        owner.handleLoginResult(response, account, "", owner.getUserLoginType(), true, callback);
        // The plugin class name is stored under loginPluginName only after the result has been
        // handled.
        SPUtils.put(owner.activity, "loginPluginName", className);
    }
}
