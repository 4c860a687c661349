/*
 * Looks up resource ids by name in the app's own package at runtime. getIdentifier returns 0 when
 * no layout or string of that name exists.
 */
package com.sysaria.sdk.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getLayoutByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
