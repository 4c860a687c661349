/*
 * Declares the view callbacks for sending a code and for the forgotten-password flow, which
 * succeeds with a username and password.
 */
package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface ForgetPasswordView extends MvpView {

    void onSendCodeFail(String msg);
    void onSendCodeSuccess(String msg);
    void onForgetPasswordSuccess(String username, String password);
    void onForgetPasswordFail(String msg);
}
