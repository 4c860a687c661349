package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface LoginView extends MvpView {

    void showStatus(String tip);
    void showResult(String username, String credential);
}
