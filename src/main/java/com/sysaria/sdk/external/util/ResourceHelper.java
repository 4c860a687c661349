/*
 * Looks up Android resource ids and strings by name in the application's own package, using the
 * context and package name stored by init.
 */
package com.sysaria.sdk.external.util;

import android.content.Context;

@SuppressWarnings("all")
public class ResourceHelper {
    private static Context appContext;
    private static String packageName;

    /**
     * Must run before any lookup, since every method reads appContext and packageName.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
    }

    public static int getAnimId(String id) {
        return getResourceId(id, "anim");
    }

    public static int getColorId(String id) {
        return getResourceId(id, "color");
    }

    public static int getDrawableId(String id) {
        return getResourceId(id, "drawable");
    }

    public static int getIdId(String id) {
        return getResourceId(id, "id");
    }

    public static int getLayoutId(String id) {
        return getResourceId(id, "layout");
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString then throws
     * Resources.NotFoundException.
     */
    public static String getString(String id) {
        return appContext.getString(getResourceId(id, "string"));
    }

    public static String getFormattedString(String id, Object... formatArgs) {
        return appContext.getString(getResourceId(id, "string"), formatArgs);
    }

    public static int getStyleId(String id) {
        return getResourceId(id, "style");
    }

    /**
     * The type is a resource type name such as string or layout; the result is 0 when no resource
     * matches.
     */
    public static int getResourceId(String id, String type) {
        return appContext.getResources().getIdentifier(id, type, packageName);
    }
}
