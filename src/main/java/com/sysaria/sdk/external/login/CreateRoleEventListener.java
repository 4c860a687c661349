/*
 * Network listener for the role-info upload that only logs the error message or the response and
 * reports nothing further.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

class CreateRoleEventListener implements INetworkListener {
    final LoginPlugin owner;

    CreateRoleEventListener(LoginPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        SGameLog.e("upload role info onError:" + message);
    }

    @Override
    public void onFinished(JSONObject response) {
        // The response must be non-null here, since toString is called on it.
        SGameLog.i("upload role info onFinished:" + response.toString());
    }
}
