/*
 * Hides the loading dialog held by SZSDK, then shows msg as a toast on the given activity.
 */
package com.sysaria.sdk.external.dialog;

import android.app.Activity;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.widget.RGToast;

public class DialogToastHelper {

    public static void dismissLoadingWithToast(Activity activity, String msg) {
        SZSDK.getInstance().dismissLoadingDialog();
        RGToast.showToast(activity, msg);
    }
}
