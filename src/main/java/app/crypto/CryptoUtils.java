/*
 * Static helpers: a random HmacMD5 key returned as Base64 text, Base64 through android.util.Base64
 * without line breaks, string rotation built on reverse, and MD5 and SHA-1 digests from
 * MessageDigest.
 */
package app.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 加解密工具
 */
public abstract class CryptoUtils {
    public static final String SHA_ALGORITHM = "SHA";
    public static final String MD5_ALGORITHM = "MD5";
    public static final String HMAC_MD5_ALGORITHM = "HmacMD5";

    /**
     * -----------------BASE64-----------------------
     */

    /**
     * 生成随机 key
     */
    public static String generateRandomKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance(HMAC_MD5_ALGORITHM);
        SecretKey secretKey = keyGen.generateKey();
        // The key's raw bytes use android.util.Base64's standard alphabet, not Base64Codec's
        // reversed one.
        return encodeBase64(secretKey.getEncoded());
    }

    /**
     * 循环左移
     *
     * @param pos 位数. 正数向左移动, 负数向右移动.
     */
    static String rotate(String value, int pos) {
        String newStr = value;
        if (pos != 0) {
            if (pos > 0) {
                // Rotation by reversals: reverse(reverse(A) + reverse(B)) equals B + A, so "abcde"
                // with pos 2 gives "cdeab". A pos that is a multiple of the length leaves the
                // value unchanged. An empty value with nonzero pos throws ArithmeticException from
                // the modulo.
                int tempPos = pos % value.length();
                newStr = reverse(
                        reverse(value.substring(0, tempPos))
                                + reverse(value.substring(tempPos)));
            } else {
                // A negative pos becomes the equivalent left rotation: "abcde" with pos -2 becomes
                // rotate(value, 3), giving "deabc".
                int tempPos = (-pos) % (value.length());
                newStr = rotate(value, value.length() - tempPos);
            }
        }
        return newStr;
    }

    /**
     * BASE64 编码，不换行.
     */
    public static String encodeBase64(byte[] key) throws Exception {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * BASE64 解码，不换行
     */
    public static byte[] decodeBase64(String key) throws Exception {
        return Base64.decode(key, Base64.NO_WRAP);
    }

    /**
     * 字符串反转.
     */
    static String reverse(String source) {
        int i, len = source.length() - 1;
        char[] dest = new char[source.length()];
        // Swaps from both ends toward the middle. For odd lengths the middle char is written onto
        // itself, and an empty string skips the loop and returns "".
        for (i = 0; i <= len; i++, len--) {
            dest[i] = source.charAt(len);
            dest[len] = source.charAt(i);
        }
        return String.valueOf(dest);
    }

    /**
     * MD5摘要.
     */
    public static byte[] md5(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance(MD5_ALGORITHM);
        md5.update(data);

        return md5.digest();
    }

    /**
     * SHA 摘要.
     */
    public static byte[] sha1(byte[] data) throws Exception {
        // "SHA" is the JCA name for SHA-1, giving a 20-byte digest.
        MessageDigest sha = MessageDigest.getInstance(SHA_ALGORITHM);
        sha.update(data);
        return sha.digest();
    }
}
