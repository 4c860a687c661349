/*
 * Declares view callbacks for sending a code and for unbinding a phone; each step reports failure
 * or success with a message.
 */
package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface UnbindPhoneView extends MvpView {

    void onUnbindPhoneFail(String msg);
    void onSendCodeFail(String msg);
    void onUnbindPhoneSuccess(String msg);
    void onSendCodeSuccess(String msg);
}
