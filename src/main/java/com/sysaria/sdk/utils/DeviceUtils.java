/*
 * Reads device facts for the SDK: screen metrics, system identifiers, manifest meta-data and a
 * generated GUID kept in SPUtils storage. The identifier getters catch failures and return empty
 * strings. The meta-data getters fall back to null, false or 0. collectDeviceInfo bundles build
 * and screen values into one JSON string. The OAID is held in a static field that stays empty
 * until setOaid is called.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Shared by the whole process; it starts empty so getOaid does not return null before setOaid
     * runs, unless null is passed in.
     */
    private static String oaid = "";

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * IMEI，无权限或取不到时返回空串
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A permission denial or a null service throws here, and the catch below turns either
            // into an empty string.
            String deviceId = tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        try {
            return Build.getSerial();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备唯一标识：首次生成 UUID 并保存到 SP
     */
    public static String getGuid(Context context) {
        String guid = (String) SPUtils.get(context, "deviceGuid", "");
        // Empty means a first call or cleared storage. A new 32-character hex UUID without dashes
        // is then saved, so later calls return the same value.
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put(context, "deviceGuid", guid);
        }
        return guid;
    }

    private static Bundle getApplicationMetaData(Context context) {
        try {
            // The metaData field is itself null when the manifest declares none, and the callers
            // below treat that like a lookup failure.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getMetaData(Context context, String key) {
        Bundle metaData = getApplicationMetaData(context);
        return metaData == null ? null : metaData.get(key);
    }

    public static boolean getBooleanMetaInApplication(Context context, String key) {
        Bundle metaData = getApplicationMetaData(context);
        return metaData != null && metaData.getBoolean(key, false);
    }

    public static int getIntMetaInApplication(Context context, String key) {
        Bundle metaData = getApplicationMetaData(context);
        return metaData == null ? 0 : metaData.getInt(key, 0);
    }

    /**
     * 设备信息 JSON 串
     */
    public static String collectDeviceInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        info.put("screen_width", getScreenWidth(context));
        info.put("screen_height", getScreenHeight(context));
        return new JSONObject(info).toString();
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        DeviceUtils.oaid = oaid;
    }
}
