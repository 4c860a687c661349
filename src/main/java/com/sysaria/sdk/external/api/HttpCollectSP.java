/*
 * Keeps a running record of failed HTTP requests in one string stored under "http_collect" through
 * BasePrefsUtils. buildReqInfo formats one record stamped with the current time, append joins it
 * to what is stored using "$", get reads it all back and remove clears it.
 */
package com.sysaria.sdk.external.api;

import android.text.TextUtils;

import com.sysaria.sdk.utils.BasePrefsUtils;

public class HttpCollectSP {
    private static final String HTTP_COLLECT = "http_collect";

    /**
     * @param info originalURL#errorCode#errorTime#networkTimeMs#errorMsg
     */
    public static void append(String info) {
        BasePrefsUtils sp = BasePrefsUtils.getInstance();
        String old = sp.getString(HTTP_COLLECT, null);

        // The "$" separator is added only when records already exist, so the stored text never
        // starts with one.
        if (!TextUtils.isEmpty(old)) {
            info = old + "$" + info;
            sp.saveString(HTTP_COLLECT, info);
        } else {
            sp.saveString(HTTP_COLLECT, info);
        }
    }

    public static String buildReqInfo(String originalUrl, String errorCode, String networkTimeMs, String errorMsg) {
        StringBuilder builder = new StringBuilder();
        // The error time is read from the clock when the record is built; a null argument is
        // written as the text "null".
        builder.append(originalUrl).append("#").append(errorCode).append("#").append(System.currentTimeMillis()).append("#").append(networkTimeMs).append("#").append(errorMsg);
        return builder.toString();
    }

    /**
     * originalURL#errorCode#errorTime#networkTimeMs#errorMsg$originalURL#...
     */
    public static String get() {
        BasePrefsUtils sp = BasePrefsUtils.getInstance();
        String info;
        // Null when nothing has been appended since the last remove.
        if (sp.contains(HTTP_COLLECT)) {
            info = sp.getString(HTTP_COLLECT, null);
        } else {
            info = null;
        }
        return info;
    }

    public static void remove() {
        BasePrefsUtils sp = BasePrefsUtils.getInstance();
        if (sp.contains(HTTP_COLLECT)) {
            sp.remove(HTTP_COLLECT);
        }
    }

}
