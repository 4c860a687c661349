package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.DialogToastHelper;
import com.sysaria.sdk.utils.SPUtils;

import org.json.JSONObject;

/**
 * Handles a session check; a successful response goes through the same path as a fresh login.
 */
class CheckLoginListener implements INetworkListener {
    final LoginPlugin owner;
    final boolean isSync;
    final IPluginCallback callback;

    CheckLoginListener(LoginPlugin owner, boolean isSync, IPluginCallback callback) {
        this.owner = owner;
        this.isSync = isSync;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        SGameLog.e("checkLogin onError:" + message);
        // An emulator refusal only dismisses loading with the server message; no login dialog is
        // shown.
        if (code == HttpUrlConstants.DISABLE_EMULATORS) {
            DialogToastHelper.dismissLoadingWithToast(owner.activity, message);
        } else {
            // 会话失效，重新显示登录框
            owner.showLoginDialog(owner.activity, callback);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.e("checkLogin onFinished:" + response.toString());
        // Account comes from the saved "loginAccount" preference, empty when none was stored; the
        // password is passed as empty.
        String account = (String) SPUtils.get(owner.activity, "loginAccount", "");
        owner.handleLoginResult(response, account, "", owner.getUserLoginType(), true, callback);
    }
}
