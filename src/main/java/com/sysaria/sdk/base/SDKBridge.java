/*
 * Static helpers that pass logout results to the SDK callback obtained by reflection through
 * SDKInvoker. When that lookup yields null, each call does nothing.
 */
package com.sysaria.sdk.base;

import com.sysaria.sdk.base.callback.SZSDKCallback;

public class SDKBridge {

    public static void callSDKLogoutSuccess(){
        SZSDKCallback sdkCallback  = sdkCallback();
        if(null!=sdkCallback){
            sdkCallback.onLogoutSuccess();
        }
    }

    public static void callSDKLogoutFailed(int code,String msg){
        SZSDKCallback sdkCallback  = sdkCallback();
        if(null!=sdkCallback){
            sdkCallback.onLogoutFail(code, msg);
        }
    }

    /**
     * Looks the callback up again on every call; nothing is cached here.
     */
    public static SZSDKCallback sdkCallback(){
        return SDKInvoker.getSdkCallback();
    }
}
