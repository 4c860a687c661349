/*
 * Small helpers: MD5 as lowercase hex, rebuilding a string from char codes, and XOR with a
 * repeating key.
 */
package com.sysaria.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BaseUtils {

    public static String md5Str(String str) {
        return md5Bytes(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 32位小写 MD5
     */
    public static String md5Bytes(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes -1 print as ff rather than a sign-extended value, so
                // each byte gives exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without an MD5 provider, an empty string is returned.
            return "";
        }
    }

    /**
     * 字符码数组还原为字符串
     */
    public static String int2Str(int[] codes) {
        StringBuilder sb = new StringBuilder();
        for (int code : codes) {
            // Each int is cut to its low 16 bits as a char.
            sb.append((char) code);
        }
        return sb.toString();
    }

    /**
     * 与 key 循环异或
     */
    public static byte[] decode(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a 3-byte key, data index 4 uses key index 1. The key needs at
            // least one byte whenever data is non-empty.
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }
}
