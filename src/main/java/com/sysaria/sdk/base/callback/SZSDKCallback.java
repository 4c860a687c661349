/*
 * Receives init, login and logout outcomes, each a success or a failure with code and message.
 */
package com.sysaria.sdk.base.callback;

import com.sysaria.sdk.base.model.SZUserInfo;

public interface SZSDKCallback {

    void onInitSuccess();

    void onInitFail(int code, String msg);

    void onLoginSuccess(SZUserInfo userInfo, boolean isAccountChange);

    void onLoginFail(int code, String msg);

    void onLogoutSuccess();

    void onLogoutFail(int code, String msg);
}
