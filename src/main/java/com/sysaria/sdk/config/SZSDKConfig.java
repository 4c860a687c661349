/*
 * Holds the channel plugin setup as parallel lists, where index i of the name list, the class-name
 * list and the plugin list describe one plugin. The pay and analytic plugin lists are derived from
 * the plugin list on first request and cached. setPluginList drops both caches so they are rebuilt
 * against the new plugins. getPluginIndexByName maps a name back to that shared index.
 */
package com.sysaria.sdk.config;

import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.IPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道插件配置：插件名、插件类名与插件实例一一对应
 */
public class SZSDKConfig {

    /**
     * getPluginIndexByName reads this list at each plugin's index, so it needs at least as many
     * entries as pluginList.
     */
    private List<String> pluginNameList;
    private List<String> pluginClassNameList;
    private List<String> payPluginNameList;
    private List<IPlugin> pluginList;
    private List<IPayPlugin> payPluginList;
    private List<IAnalyticPlugin> analyticPluginList;

    public List<String> getPluginNameList() {
        return pluginNameList;
    }

    public void setPluginNameList(List<String> pluginNameList) {
        this.pluginNameList = pluginNameList;
    }

    public List<String> getPluginClassNameList() {
        return pluginClassNameList;
    }

    public void setPluginClassNameList(List<String> pluginClassNameList) {
        this.pluginClassNameList = pluginClassNameList;
    }

    public List<String> getPayPluginNameList() {
        return payPluginNameList;
    }

    public void setPayPluginNameList(List<String> payPluginNameList) {
        this.payPluginNameList = payPluginNameList;
    }

    public List<IPlugin> getPluginList() {
        return pluginList;
    }

    public void setPluginList(List<IPlugin> pluginList) {
        this.pluginList = pluginList;
        // Clearing both caches makes the next getter rebuild from the new list.
        this.payPluginList = null;
        this.analyticPluginList = null;
    }

    /**
     * 支付插件：实现了IPayPlugin且在支付配置中的插件
     */
    public List<IPayPlugin> getPayPluginList() {
        // The list is built once, and only when both source lists exist; until then null is
        // returned. A plugin qualifies by type and by simple class name, e.g. class
        // com.example.DemoPay needs "DemoPay" in payPluginNameList.
        if (payPluginList == null && pluginList != null && payPluginNameList != null) {
            payPluginList = new ArrayList<>();
            for (IPlugin plugin : pluginList) {
                if (plugin instanceof IPayPlugin
                        && payPluginNameList.contains(plugin.getClass().getSimpleName())) {
                    payPluginList.add((IPayPlugin) plugin);
                }
            }
        }
        return payPluginList;
    }

    /**
     * 数据分析插件：实现了IAnalyticPlugin的插件
     */
    public List<IAnalyticPlugin> getAnalyticPluginList() {
        // Keeps every plugin that implements IAnalyticPlugin, in pluginList order; a null
        // pluginList yields null.
        if (analyticPluginList == null && pluginList != null) {
            analyticPluginList = new ArrayList<>();
            for (IPlugin plugin : pluginList) {
                if (plugin instanceof IAnalyticPlugin) {
                    analyticPluginList.add((IAnalyticPlugin) plugin);
                }
            }
        }
        return analyticPluginList;
    }

    /**
     * 按配置名（或插件类名）查找插件的位置，找不到返回 -1
     */
    public int getPluginIndexByName(String name) {
        if (pluginList == null || pluginNameList == null || name == null) {
            return -1;
        }
        for (int i = 0; i < pluginList.size(); i++) {
            // The first match wins, either an exact configured name or any substring of the simple
            // class name, so "Pay" matches a class named DemoPayPlugin.
            if (name.equals(pluginNameList.get(i))
                    || pluginList.get(i).getClass().getSimpleName().contains(name)) {
                return i;
            }
        }
        return -1;
    }
}
