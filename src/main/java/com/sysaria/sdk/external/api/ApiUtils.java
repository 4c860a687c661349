package com.sysaria.sdk.external.api;

/**
 * for Url
 */
public class ApiUtils {

    public static String buildRequestUrl(String domain, String url) {
        return domain + url;
    }

    public static boolean isHttpType(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("http://");
    }
}
