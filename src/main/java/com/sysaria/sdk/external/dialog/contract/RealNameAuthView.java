/*
 * Declares the real-name authentication callbacks: a failure message, or the nickname, identity
 * id, age and adult flag on success.
 */
package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface RealNameAuthView extends MvpView {

    void onRealNameAuthFail(String msg);
    void onRealNameAuthSuccess(String nickName, String identityId, int age, int isAdult);
}
