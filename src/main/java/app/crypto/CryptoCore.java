/*
 * Static helpers over the standard Java crypto classes for AES, DES and triple-DES encryption in
 * ECB mode with PKCS5 padding, RSA encryption, decryption and MD5withRSA signing, RSA key-pair
 * generation and HMAC-SHA1. RSA keys arrive as Base64 strings, decoded with the inherited
 * decodeBase64 into PKCS#8 specs for private keys and X.509 specs for public keys.
 * generateRsaKeyPair returns a map that encodePublicKey and encodePrivateKey turn into those
 * Base64 strings, which then feed the key parameter of the other RSA methods. Each call builds a
 * fresh key, Cipher, Signature or Mac, so calls share no state.
 */
package app.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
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
 * Abstract, so it cannot be instantiated itself; every member it declares is static.
 */
public abstract class CryptoCore extends CryptoUtils {
    public static final String ALGORITHM_RSA = "RSA";

    private static final String RSA_PRIVATE_KEY = "RSAPrivateKey";

    private static final String RSA_PUBLIC_KEY = "RSAPublicKey";

    /**
     * Holds the same algorithm name that signWithPrivateKey and verifySignature pass as a literal,
     * so changing this constant alone does not change them.
     */
    public static final String SIGN_ALGORITHM = "MD5withRSA";

    /**
     * Key bytes are used as given, so password must be 16, 24 or 32 bytes or init throws
     * InvalidKeyException. PKCS5 padding always adds 1 to 16 bytes: a 20-byte input gives 32 bytes
     * of output, and a 16-byte input also gives 32.
     */
    public static byte[] encryptAes(byte[] content, byte[] password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        SecretKey key = new SecretKeySpec(password, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE; the decrypt methods pass 2, Cipher.DECRYPT_MODE.
        cipher.init(1, key);
        return cipher.doFinal(content);
    }

    /**
     * Same flow as encryptAes with DES and its 8-byte block: a 5-byte input pads to 8 bytes and an
     * 8-byte input to 16.
     */
    public static byte[] encryptDes(byte[] content, byte[] password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        SecretKey key = new SecretKeySpec(password, "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(1, key);
        return cipher.doFinal(content);
    }

    /**
     * Triple-DES variant; the key bytes go straight into a DESede SecretKeySpec, so their length
     * must be one the provider's DESede cipher accepts.
     */
    public static byte[] encryptDes3(byte[] content, byte[] password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        SecretKey key = new SecretKeySpec(password, "DESede");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(1, key);
        return cipher.doFinal(content);
    }

    /**
     * Reverses encryptAes given the same key bytes; input whose length is not a multiple of 16
     * raises IllegalBlockSizeException, and a wrong key usually surfaces as BadPaddingException
     * when the padding check fails.
     */
    public static byte[] decryptAes(byte[] content, byte[] password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        SecretKey key = new SecretKeySpec(password, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(2, key);
        return cipher.doFinal(content);
    }

    public static byte[] decryptDes(byte[] content, byte[] password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        SecretKey key = new SecretKeySpec(password, "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(2, key);
        return cipher.doFinal(content);
    }

    public static byte[] decryptDes3(byte[] content, byte[] password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        SecretKey key = new SecretKeySpec(password, "DESede");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(2, key);
        return cipher.doFinal(content);
    }

    /**
     * Expects key as Base64 of a PKCS#8 private key, the form encodePrivateKey returns. It
     * requests RSA/ECB/NoPadding, so no padding is removed and the caller receives the raw
     * decrypted block.
     */
    public static byte[] decryptWithPrivateKey(byte[] data, String key) throws Exception {
        byte[] keyBytes = decodeBase64(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(2, privateKey);
        return cipher.doFinal(data);
    }

    /**
     * Reads the entry generateRsaKeyPair stores under "RSAPublicKey"; a map without that entry
     * yields null and a NullPointerException on getEncoded.
     */
    public static String encodePublicKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key)keyMap.get("RSAPublicKey");
        return encodeBase64(key.getEncoded());
    }

    /**
     * Counterpart for the "RSAPrivateKey" entry; the encoded bytes are the PKCS#8 form the
     * private-key methods decode.
     */
    public static String encodePrivateKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key)keyMap.get("RSAPrivateKey");
        return encodeBase64(key.getEncoded());
    }

    public static byte[] encryptWithPrivateKey(byte[] data, String key) throws Exception {
        byte[] keyBytes = decodeBase64(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // Passing the factory's algorithm name "RSA" leaves mode and padding to the provider's
        // default for RSA.
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(1, privateKey);
        return cipher.doFinal(data);
    }

    /**
     * Encrypts with a Base64 X.509 public key in a single doFinal; with a 2048-bit key and the
     * usual PKCS#1 v1.5 default, at most 245 bytes fit and longer data makes doFinal throw.
     */
    public static byte[] encryptWithPublicKey(byte[] data, String key) throws Exception {
        byte[] keyBytes = decodeBase64(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(1, publicKey);
        return cipher.doFinal(data);
    }

    /**
     * Signs with MD5withRSA under a PKCS#8 private key and Base64-encodes the signature, the form
     * verifySignature expects as sign.
     */
    public static String signWithPrivateKey(byte[] data, String key) throws Exception {
        byte[] keyBytes = decodeBase64(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(pkcs8KeySpec);
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initSign(privateKey);
        signature.update(data);
        return encodeBase64(signature.sign());
    }

    public static byte[] decryptWithPublicKey(byte[] data, String key) throws Exception {
        byte[] keyBytes = decodeBase64(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(2, publicKey);
        return cipher.doFinal(data);
    }

    /**
     * Returns false rather than throwing when a well-formed signature does not match; sign must be
     * Base64 of what signWithPrivateKey produced.
     */
    public static boolean verifySignature(byte[] data, String key, String sign) throws Exception {
        byte[] keyBytes = decodeBase64(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(decodeBase64(sign));
    }

    /**
     * Generates a 2048-bit pair and stores the key objects, not encoded strings, under the literal
     * names that encodePublicKey and encodePrivateKey look up.
     */
    public static Map<String, Object> generateRsaKeyPair() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        keyPairGen.initialize(2048);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey)keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey)keyPair.getPrivate();
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put("RSAPublicKey", publicKey);
        keyMap.put("RSAPrivateKey", privateKey);
        return keyMap;
    }

    /**
     * Returns the 20-byte HMAC-SHA1 of content; an empty or null password makes SecretKeySpec
     * throw IllegalArgumentException.
     */
    public static byte[] hmacSha1(byte[] content, byte[] password) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKey key = new SecretKeySpec(password, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(key);
        return mac.doFinal(content);
    }
}
