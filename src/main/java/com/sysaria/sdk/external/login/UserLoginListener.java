package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.DialogToastHelper;

import org.json.JSONObject;

class UserLoginListener implements INetworkListener {
    final LoginPlugin owner;
    final String username;
    final String password;
    final int loginType;
    final IPluginCallback callback;

    UserLoginListener(LoginPlugin owner, String username, String password, int loginType, IPluginCallback callback) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        SGameLog.e("userLogin onError:" + message);
        // An emulator refusal shows the message and never calls back; other errors report 10001,
        // but only when a callback was given.
        if (code == HttpUrlConstants.DISABLE_EMULATORS) {
            DialogToastHelper.dismissLoadingWithToast(owner.activity, message);
        } else if (callback != null) {
            callback.onFinished(10001, message);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        // Unlike a session check, the typed username and password are passed on, and the flag is
        // false.
        owner.handleLoginResult(response, username, password, loginType, false, callback);
    }
}
