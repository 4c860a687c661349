/*
 * Declares the view callbacks for a password change: a failure message, or the username and
 * password on success.
 */
package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface ChangePasswordView extends MvpView {

    void onChangePasswordFail(String msg);
    void onChangePasswordSuccess(String username, String password);
}
