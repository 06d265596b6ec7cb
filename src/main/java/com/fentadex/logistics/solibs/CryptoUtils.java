/*
 * Static helpers over the standard Java crypto API: RSA key-pair generation, one-shot encryption
 * and decryption with AES, DES and triple-DES, and HMAC-SHA1. Each symmetric method wraps the raw
 * key bytes in a SecretKeySpec, gets a fresh Cipher or Mac, initializes it and finishes with a
 * single doFinal call. Nothing is kept between calls, so the methods can be called in any order
 * and from any thread. Encrypt and decrypt methods that use the same transformation string undo
 * each other when given the same key.
 */
package com.fentadex.logistics.solibs;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * -------------------加密常见数据和解密逻辑-----------------------
 *
 */
public abstract class CryptoUtils {    // 非对称加密算法
    public static final String rsaAlgorithm = "RSA";
    public static final String md5WithRsaAlgorithm = "MD5withRSA";

    /**
     * Map keys used by generateKeyPair; being private, callers outside this class must repeat
     * these literal strings to read the map.
     */
    private static final String publicKeyName = "RSAPublicKey";
    private static final String privateKeyName = "RSAPrivateKey";

    /**
     * 生成密钥对
     */
    public static Map<String, Object> generateKeyPair() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(rsaAlgorithm);    //为RSA算法创建一个KeyPairGenerator对象
        // 2048 is the RSA modulus size in bits; no SecureRandom is passed, so the provider's
        // default randomness source is used.
        kpg.initialize(2048);                       //初始化KeyPairGenerator对象,密钥长度
        KeyPair keyPair = kpg.generateKeyPair();    //生成密匙对
        // The casts rely on the RSA generator returning RSA-typed keys; any other key type would
        // throw ClassCastException.
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();        //得到公钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();    //得到私钥
        // Values are typed Object, so callers must cast back to RSAPublicKey or RSAPrivateKey
        // after looking them up.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);                //用map对象存储密匙
        keyMap.put(publicKeyName, publicKey);
        keyMap.put(privateKeyName, privateKey);
        return keyMap;
    }


    /**
     * AES 对称加密算法
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        // The key bytes are used as given; AES accepts only 16, 24 or 32 bytes, and any other
        // length makes cipher.init throw InvalidKeyException.
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        // AES works on 16-byte blocks and PKCS5 padding always adds at least one byte, so 20 bytes
        // of input give 32 bytes of output, and exactly 16 bytes also give 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    /**
     * DES 和 DESede  对称算法
     */
    public static byte[] desEncrypt(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        SecretKey secretKey = new SecretKeySpec(key, "DES");
        // DES blocks are 8 bytes, so for example 10 bytes of data pad to 16 bytes of ciphertext.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    public static byte[] desedeEncrypt(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        SecretKey secretKey = new SecretKeySpec(key, "DESede");
        // Triple-DES also uses 8-byte blocks, so the output size is the same as with desEncrypt
        // for equal input.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    public static byte[] desedePkcs7Encrypt(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException{
        SecretKey secretKey = new SecretKeySpec(key, "DESede");
        // Works only where the installed provider recognizes PKCS7Padding; otherwise getInstance
        // throws. For 8-byte blocks, PKCS7 and PKCS5 padding produce the same bytes.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    /**
     * hamc-sha1编码
     * <p>
     * <p>
     * ------------------------------------------解密处理-----------------------------------------
     */
    public static byte[] hmacSha1(byte[] data, byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKey secretKey = new SecretKeySpec(key, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secretKey);
        // The result is always 20 bytes, whatever the length of the data.
        return mac.doFinal(data);

    }

    public static byte[] aesDecrypt(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A wrong key or damaged ciphertext usually fails the padding check and throws
        // BadPaddingException; input whose length is not a multiple of 16 throws
        // IllegalBlockSizeException.
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    public static byte[] desDecrypt(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        SecretKey secretKey = new SecretKeySpec(key, "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // Reverses desEncrypt; the key must be the same bytes that were used to encrypt.
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    public static byte[] desedeDecrypt(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        SecretKey secretKey = new SecretKeySpec(key, "DESede");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // Reverses desedeEncrypt only; output from desedePkcs7Encrypt depends on provider support
        // for PKCS7Padding.
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }
}
