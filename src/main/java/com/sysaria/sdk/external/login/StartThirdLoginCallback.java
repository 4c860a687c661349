/*
 * Receives a channel plugin's login result. On success the plugin's uid, token and ext go to the
 * owner for server binding; any other code goes straight to the caller's callback.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class StartThirdLoginCallback implements IPluginCallback {
    final LoginPlugin owner;
    final String pluginClassName;
    final IPluginCallback callback;

    StartThirdLoginCallback(LoginPlugin owner, String pluginClassName, IPluginCallback callback) {
        this.owner = owner;
        this.pluginClassName = pluginClassName;
        this.callback = callback;
    }

    @Override
    public void onFinished(int code, String data) {
        SGameLog.e("third plugin login onFinished:" + code);
        if (code == 10000) {
            // 渠道登录成功，交给服务端校验
            JSONObject json = JSONUtils.string2JSON(data);
            // The plugin class name and the original callback are passed on, so the final result
            // reaches the same caller.
            owner.bindThirdPlugin(false, JSONUtils.getString(json, "uid"), JSONUtils.getString(json, "token"),
                    JSONUtils.getString(json, "ext"), pluginClassName, callback);
        } else if (callback != null) {
            callback.onFinished(code, data);
        }
    }
}
