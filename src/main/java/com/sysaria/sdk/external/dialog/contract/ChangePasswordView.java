package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface ChangePasswordView extends MvpView {

    void showPrompt(String text);
    void showDialog(String title, String text);
}
