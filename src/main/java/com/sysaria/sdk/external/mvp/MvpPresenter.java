package com.sysaria.sdk.external.mvp;

/**
 * MVP模式的Presenter接口
 */
public interface MvpPresenter<T extends MvpView> {

}
