/*
 * Extends the plugin lifecycle with event tracking, taking an event name and a map of attributes.
 */
package com.sysaria.sdk.base;

import java.util.Map;

public interface IAnalyticPlugin extends IPlugin {

    /**
     * 事件统计接口
     */
    void trackEvent(String eventName, Map<String, Object> eventMap);
}
