/*
 * Declares the registration callbacks: username, password and login account on success, or a
 * failure message.
 */
package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface RegisterView extends MvpView {

    void onRegisterSuccess(String username, String password, String loginAccount);
    void onRegisterFail(String msg);
}
