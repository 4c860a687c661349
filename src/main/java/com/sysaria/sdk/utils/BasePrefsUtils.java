/*
 * Singleton over one private SharedPreferences file, opened on each call through NetworkManager's
 * context, so that context must be set before any method here is used.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysaria.sdk.external.api.NetworkManager;

/**
 * 无需传 Context 的 SharedPreferences，Context 取自 NetworkManager
 */
public class BasePrefsUtils {
    private static final String FILE_NAME = "szsdk_base_prefs";
    private static final BasePrefsUtils instance = new BasePrefsUtils();

    private BasePrefsUtils() {
    }

    public static BasePrefsUtils getInstance() {
        return instance;
    }

    private SharedPreferences getSp() {
        return NetworkManager.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so no success result
        // is available.
        getSp().edit().putString(key, value).apply();
    }

    public boolean contains(String key) {
        return getSp().contains(key);
    }

    public void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
