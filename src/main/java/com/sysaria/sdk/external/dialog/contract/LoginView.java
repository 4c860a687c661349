/*
 * Declares the login view callbacks: a failure message, or the username and password on success.
 */
package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface LoginView extends MvpView {

    void onLoginFail(String msg);
    void onLoginSuccess(String username, String password);
}
