// Stand-in for the maker's com.sz.lib permission library (XXPermissions-style; cannot be had); only the members this SDK calls.
package com.sz.lib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SZPermissions {

    private static final int REQUEST_CODE = 1025;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private SZPermissions(Activity activity) {
        this.activity = activity;
    }

    public static SZPermissions with(Activity activity) {
        return new SZPermissions(activity);
    }

    public SZPermissions permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /**
     * 全部已授予时回调 hasPermission(granted, true); 否则向系统申请未授予的, 并回调 noPermission(denied, false)
     * (没有申请结果的回调入口, 不等待用户选择)
     */
    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.hasPermission(permissions, true);
            return;
        }
        activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        callback.noPermission(denied, false);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    return false;
                }
            } else if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
