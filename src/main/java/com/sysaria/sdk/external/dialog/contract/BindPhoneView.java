/*
 * Declares the view callbacks for sending a code and for binding a phone; each step reports either
 * failure or success.
 */
package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface BindPhoneView extends MvpView {

    void onSendCodeFail(String msg);
    void onSendCodeSuccess(String msg);
    void onBindPhoneFail(String msg);
    void onBindPhoneSuccess(String phone);
}
