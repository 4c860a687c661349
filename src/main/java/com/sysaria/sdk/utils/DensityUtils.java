/*
 * Converts dp to pixels by delegating to DeviceUtils.dip2px.
 */
package com.sysaria.sdk.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DeviceUtils.dip2px(context, dp);
    }
}
