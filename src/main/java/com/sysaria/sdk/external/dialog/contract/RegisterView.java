package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface RegisterView extends MvpView {

    void showOptions(String subject, String title, String tips);
    void showButton(String title);
}
