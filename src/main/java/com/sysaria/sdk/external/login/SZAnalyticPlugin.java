package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;

import java.util.Map;

/***
 * 平台统计插件
 */
public class SZAnalyticPlugin implements IAnalyticPlugin {
    private final String TAG = SZAnalyticPlugin.class.getSimpleName();

    @Override
    public void init(Activity activity, IPluginCallback callback) {
        SGameLog.i(TAG, "SZAnalyticPlugin init");
    }

    @Override
    public void exit(Activity activity, IPluginCallback callback) {
        // 退出回调由LoginPlugin处理
        SGameLog.i(TAG, "SZAnalyticPlugin exit");
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> eventMap) {
        // The map is printed with toString, so a null map appears as "null".
        SGameLog.i(TAG, "trackEvent:" + eventName + " " + eventMap);
    }
}
