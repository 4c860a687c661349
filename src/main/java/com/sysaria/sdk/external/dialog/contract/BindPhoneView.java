package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface BindPhoneView extends MvpView {

    void showMessage(String resId);
    void showWarning(String resId);
    void showHint(String resId);
    void showFailure(String resId);
}
