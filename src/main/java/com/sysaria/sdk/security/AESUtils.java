/*
 * Encrypts and decrypts text with AES, using the key string's UTF-8 bytes directly as the key. Any
 * failure is printed and turned into null.
 */
package com.sysaria.sdk.security;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密，密文为 Base64
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encryptByKey(byte[] data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key's UTF-8 length must be a valid AES size of 16, 24 or 32 bytes; otherwise
            // init throws and null is returned.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64Utils.encode(cipher.doFinal(data));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptByKey(String data, String key) {
        if (data == null) {
            return null;
        }
        // Text is encoded as UTF-8 before encryption, matching the decoding in decryptByKey.
        return encryptByKey(data.getBytes(StandardCharsets.UTF_8), key);
    }

    public static String decryptByKey(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // Invalid Base64, a wrong key or bad padding all end in the catch and give null.
            return new String(cipher.doFinal(Base64Utils.decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
