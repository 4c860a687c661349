/*
 * Reports whether exit succeeded, or that it failed with a code and message.
 */
package com.sysaria.sdk.base.callback;

public interface SZExitCallback {

    void onExitSuccess();

    void onExitFail(int code, String msg);
}
