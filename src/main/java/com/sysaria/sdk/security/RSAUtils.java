/*
 * Provides RSA encryption, decryption, signing and key-pair generation for keys passed as strings,
 * which each static method turns into bytes with Base64Utils.decode and then reads as PKCS#8
 * (private) or X.509 (public). The four cipher methods share one pattern: build the key, set up an
 * "RSA/ECB/PKCS1Padding" Cipher, then process the input in fixed-size chunks and join the outputs.
 * Instances exist only to hold a freshly generated pair: genKeyPair creates one, and
 * getPrivateKey/getPublicKey export it in the string form the static methods accept.
 * getSecureRandom is separate and turns the current time into a short base-36 string.
 */
package com.sysaria.sdk.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {
    /**
     * Set only by init; both stay null if RSA key generation is unavailable.
     */
    private RSAPrivateKey privateKey;
    private RSAPublicKey publicKey;


    /**
     * 用私钥解密
     *
     * @param encryptedData 经过加密的byte数据
     * @param privateKey    私钥
     */
    static byte[] decryptByPrivateKey(byte[] encryptedData, String privateKey) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // A null key gives a null result instead of an exception; a null encryptedData still
        // throws at the length read below.
        if (privateKey == null)
            return null;

        byte[] keyBytes = Base64Utils.decode(privateKey);

        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // 生成私钥
        PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);

        // 对数据解密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        byte[] cache;
        // Ciphertext is cut into 128-byte blocks, one RSA block for a 1024-bit key, and each
        // doFinal decrypts one block on its own; for example, 256 bytes decrypt as two blocks
        // whose plaintexts are joined.
        while (inputLen - offset > 0) {
            if (inputLen - offset > 128) {
                cache = cipher.doFinal(encryptedData, offset, 128);
            } else {
                cache = cipher.doFinal(encryptedData, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            // On the last pass offset moves past inputLen, so the loop condition ends it; an empty
            // input skips the loop and returns an empty array.
            offset += 128;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();

        return decryptedData;
    }

    /**
     * 用公钥解密
     *
     * @param encryptedData 经过加密的byte数据
     * @param key           公钥
     */
    static byte[] decryptByPublicKey(byte[] encryptedData, String key)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] keyBytes = Base64Utils.decode(key);
        // 取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Decrypting with the public key undoes encryptByPrivateKey.
        cipher.init(Cipher.DECRYPT_MODE, publicKey);

        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        byte[] cache;
        // Same 128-byte block loop as decryptByPrivateKey.
        while (inputLen - offset > 0) {
            if (inputLen - offset > 128) {
                cache = cipher.doFinal(encryptedData, offset, 128);
            } else {
                cache = cipher.doFinal(encryptedData, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            offset += 128;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();

        return decryptedData;
    }

    /**
     * 用私钥加密
     *
     * @param data       源数据
     * @param privateKey 私钥
     */
    static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] keyBytes = Base64Utils.decode(privateKey);

        // 得到私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Output from this method is meant for decryptByPublicKey with the matching public key.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        byte[] cache;
        while (inputLen - offset > 0) {
            // PKCS#1 v1.5 padding takes 11 bytes of each 128-byte block, so at most 117 plaintext
            // bytes fit; 250 input bytes go as 117, 117 and 16 and come out as three 128-byte
            // blocks, 384 bytes.
            if (inputLen - offset > 117) {
                cache = cipher.doFinal(data, offset, 117);
            } else {
                cache = cipher.doFinal(data, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            offset += 117;
        }
        byte[] encrypted = out.toByteArray();
        out.close();

        return encrypted;
    }

    /**
     * 用公钥加密
     *
     * @param data 源数据
     */
    static byte[] encryptByPublicKey(byte[] data, String publicKey) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Unlike the other cipher methods, null input here fails at once with this message.
        if (data == null || publicKey == null) {
            throw new NullPointerException("no data or no pubKey");
        }
        byte[] keyBytes = Base64Utils.decode(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey keyPublic = keyFactory.generatePublic(keySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        byte[] cache;
        // Same 117-byte chunking as encryptByPrivateKey; the result is read back by
        // decryptByPrivateKey.
        while (inputLen - offset > 0) {
            if (inputLen - offset > 117) {
                cache = cipher.doFinal(data, offset, 117);
            } else {
                cache = cipher.doFinal(data, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            offset += 117;
        }
        byte[] encrypted = out.toByteArray();
        out.close();
        return encrypted;
    }

    /**
     * Returns an instance whose key fields init has filled; export them with getPrivateKey and
     * getPublicKey.
     */
    static RSAUtils genKeyPair() {

        RSAUtils rsa = new RSAUtils();
        rsa.init();
        return rsa;
    }

    static String getSecureRandom() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        Date date = now;
        try {
            // The reference time is parsed in the default time zone; if parsing fails, date stays
            // equal to now, so interval is 0 and the result is an empty string.
            date = simpleDateFormat.parse("2010-01-01 0:0:0");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Whole seconds since the reference time; a value of 0 or less also gives an empty string.
        long interval = (now.getTime() - date.getTime()) / 1000;
        StringBuilder bf = new StringBuilder();
        int SCALE = 36;
        for (; interval > 0; ) {
            long nextYi = interval / SCALE;
            long yu = interval % SCALE;
            if (yu < 10) {
                bf.append("" + yu);
            } else {
                // Remainders 10 to 35 become 'A' to 'Z' (10 + 55 = 65 = 'A'); for example,
                // interval 100 gives 100 % 36 = 28 -> 'S', then 2 -> '2'.
                char ch = (char) (yu + 55);
                bf.append(String.valueOf(ch));
            }
            interval = nextYi;
        }
        // Digits were appended least significant first, so reversing gives the normal order: the
        // example above becomes "2S".
        return bf.reverse().toString();
    }

    private void init() {
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            // 初始化随机产生器
            SecureRandom secureRandom = new SecureRandom();
            // A 1024-bit modulus gives the 128-byte block and 117-byte chunk sizes the cipher
            // methods use.
            keyPairGen.initialize(1024, secureRandom);
            KeyPair keyPair = keyPairGen.generateKeyPair();
            this.publicKey = (RSAPublicKey) keyPair.getPublic();
            this.privateKey = (RSAPrivateKey) keyPair.getPrivate();

        } catch (NoSuchAlgorithmException e) {
            // The exception is only printed, so the fields stay null and the two getters would
            // then throw NullPointerException.
            e.printStackTrace();
        }
    }

    /**
     * 用私钥对信息生成数字签名
     *
     * @param data       已加密数据
     * @param privateKey 私钥(BASE64编码)
     */
    static String sign(byte[] data, String privateKey) throws InvalidKeyException, NoSuchAlgorithmException,
            SignatureException, InvalidKeySpecException {
        byte[] keyBytes = Base64Utils.decode(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        // verify must use the same MD5withRSA algorithm or the check fails.
        Signature signature = Signature
                .getInstance("MD5withRSA");
        signature.initSign(privateK);
        signature.update(data);

        // The raw signature bytes are turned into a string with Base64Utils so verify can take
        // them as its sign argument.
        return Base64Utils.encode(signature.sign());
    }

    /**
     * 校验数字签名
     *
     * @param data      已加密数据
     * @param publicKey 公钥(BASE64编码)
     * @param sign      数字签名
     */
    static boolean verify(byte[] data, String publicKey, String sign) throws InvalidKeyException, NoSuchAlgorithmException,
            SignatureException, InvalidKeySpecException {

        byte[] keyBytes = Base64Utils.decode(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicK = keyFactory.generatePublic(keySpec);

        Signature signature = Signature
                .getInstance("MD5withRSA");
        signature.initVerify(publicK);
        signature.update(data);
        // The sign string goes through Base64Utils.decode first; a signature that does not match
        // gives false.
        return signature.verify(Base64Utils.decode(sign));
    }

    String getPrivateKey() {
        // Private key in PKCS#8 encoding, the form decryptByPrivateKey, encryptByPrivateKey and
        // sign parse.
        return Base64Utils.encode(privateKey.getEncoded());
    }

    String getPublicKey() {
        // Public key in X.509 encoding, the form encryptByPublicKey, decryptByPublicKey and verify
        // parse.
        return Base64Utils.encode(publicKey.getEncoded());
    }
}
