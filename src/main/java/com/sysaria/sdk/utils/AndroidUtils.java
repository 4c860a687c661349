/*
 * Static helpers for running code on the main thread, reading the app's version, checking another
 * app's install and signature, and validating user input. Input is validated with regular
 * expressions that must match the whole string.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AndroidUtils {

    /**
     * 在主线程执行：已在主线程则直接执行，否则 post 到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from any other
        // thread it is only queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static String toUpperCaseFirstOne(String str) {
        // Null or empty input, or a first letter that is already uppercase, comes back unchanged;
        // "abc" becomes "Abc".
        if (TextUtils.isEmpty(str) || Character.isUpperCase(str.charAt(0))) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * 手机号：1[3-9] 开头的 11 位数字
     */
    public static boolean checkChinaPhoneValid(String phone) {
        // matches requires the whole string to fit, so spaces or a leading + fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 登录账号：4-20 位字母、数字或下划线
     */
    public static boolean checkLoginUsernameValid(String username) {
        return username != null && username.matches("[A-Za-z0-9_]{4,20}");
    }

    /**
     * 注册账号：4-20 位字母或数字
     */
    public static boolean checkUsernameValid(String username) {
        return username != null && username.matches("[A-Za-z0-9]{4,20}");
    }

    /**
     * 密码：6-16 位字母或数字
     */
    public static boolean checkPasswordValid(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 真实姓名：2-15 个汉字，可含 ·
     */
    public static boolean isChineseCardName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5·]{2,15}");
    }

    /**
     * 身份证号：15 位数字，或 18 位（ISO 7064 MOD 11-2 校验位）
     */
    public static boolean isIDNumber(String id) {
        if (id == null) {
            return false;
        }
        // Any 15 digits pass with no check digit.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The first 17 digits are each multiplied by their weight; the last character is not
            // part of the sum.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The remainder picks the expected last character, e.g. a sum of 35 gives 35 % 11 = 2 and
        // so X; a lowercase x is accepted through toUpperCase.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static String getVersionCName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package cannot be found, an empty name is returned.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 应用已安装，且 certMd5 非空时首个签名的 MD5 一致
     */
    public static boolean isAppInstalled(Context context, String packageName, String certMd5) {
        try {
            // A missing package throws NameNotFoundException, which becomes false before any
            // certificate check.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (TextUtils.isEmpty(certMd5)) {
                return true;
            }
            // Only the first signature is compared: its lowercase hex MD5 against certMd5,
            // ignoring case.
            return info.signatures != null && info.signatures.length > 0
                    && certMd5.equalsIgnoreCase(BaseUtils.md5Bytes(info.signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
