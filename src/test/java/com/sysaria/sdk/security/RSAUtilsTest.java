package com.sysaria.sdk.security;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.util.Arrays;

public class RSAUtilsTest {

    /** Data shorter and longer than one block goes both ways with a 1024-bit key pair. */
    @Test
    public void encryptsAndDecryptsDataOfAnyLength() throws Exception {
        RSAUtils keys = RSAUtils.genKeyPair();
        // 300 bytes exceeds the 128-byte block of a 1024-bit key, so it takes several blocks; 20
        // bytes fit in one.
        for (int length : new int[]{20, 300}) {
            byte[] data = new byte[length];
            Arrays.fill(data, (byte) 'a');
            assertArrayEquals(data, RSAUtils.decryptByPrivateKey(RSAUtils.encryptByPublicKey(data, keys.getPublicKey()), keys.getPrivateKey()));
            assertArrayEquals(data, RSAUtils.decryptByPublicKey(RSAUtils.encryptByPrivateKey(data, keys.getPrivateKey()), keys.getPublicKey()));
        }
    }
}
