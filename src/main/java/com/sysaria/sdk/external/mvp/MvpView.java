package com.sysaria.sdk.external.mvp;

/**
 * MVP模式的View接口，标志类
 */
public interface MvpView {

}
