/*
 * Base64 helpers built on Android's codec with NO_WRAP, so the output has no line breaks; invalid
 * input makes decode throw IllegalArgumentException.
 */
package com.sysaria.sdk.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64 解码为 UTF-8 字符串
     */
    public static String decodeStr(String str) {
        return new String(decode(str), StandardCharsets.UTF_8);
    }
}
