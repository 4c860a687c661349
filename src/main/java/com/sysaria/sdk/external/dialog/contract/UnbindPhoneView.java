package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface UnbindPhoneView extends MvpView {

    void showFooter(String rightText);
    void showDetail(String detail);
    void showCaption(String captionText);
    void showSummary(String summary);
}
