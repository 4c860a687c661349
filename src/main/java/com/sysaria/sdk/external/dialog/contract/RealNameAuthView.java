package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface RealNameAuthView extends MvpView {

    void showNotice(String html);
    void showRect(String url, String name, int spriteId, int progressResId);
}
