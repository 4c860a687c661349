/*
 * Stand-in for Tencent Tinker's Tinker (Tinker cannot be had here): with(Context) only.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class Tinker {

    private static Tinker sInstance;

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            sInstance = new Tinker();
        }
        return sInstance;
    }
}
