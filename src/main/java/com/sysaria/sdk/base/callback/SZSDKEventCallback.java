/*
 * Callback that reports an event's outcome as an integer code plus a message.
 */
package com.sysaria.sdk.base.callback;

public interface SZSDKEventCallback {
    void onResult(int code,String message);
}
