package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface ForgetPasswordView extends MvpView {

    void showLabel(String label);
    void showContent(String content);
    void showPair(String leftText, String rightText);
    void showAction(String positiveText);
}
