/*
 * Base contract for each plugin: set up and shut down against an Activity, with the outcome
 * reported through IPluginCallback.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;

public interface IPlugin {

    /**
     * 初始化接口
     */
    void init(Activity activity, IPluginCallback callback);

    /**
     * 退出接口
     */
    void exit(Activity activity, IPluginCallback callback);
}
