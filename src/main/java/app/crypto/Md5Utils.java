/*
 * Turns a string or byte array into its MD5 digest as 32 lowercase hex characters, and builds a
 * DES Key from raw bytes through SecretKeyFactory. Both md5Hex overloads format each byte the same
 * way.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * md5 摘要工具，以及DES密钥生成
 */
public final class Md5Utils {

    /**
     * 获取MD5加密的字符串
     *
     * @param in 需要加密的数据
     * @return 加密后的字符串数据
     */
    public static String md5Hex(String in) {
        MessageDigest digest = null;
        byte[] b = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // The string is hashed as UTF-8 bytes, so the result does not depend on the platform
            // charset.
            b = digest.digest(in.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //设置容量明确，一个byte对应2个16进制长度
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte temp : b) {
            //获取每个字节
            if ((temp & 0xFF) < 0x10) {
                sb.append("0");
            }
            /**
             * 通过0xFF与原始的字节数据得到最后8位，转成16进制
             */
            sb.append(Integer.toHexString(temp & 0xFF));
        }
        return sb.toString();
    }

    /**
     * @return 十六进制形式的MD5值，失败时返回null
     */
    public static String md5Hex(byte[] in) {
        String ret = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //获取到最后的结果
            byte[] b = digest.digest(in);
            StringBuilder sb = new StringBuilder(b.length * 2);
            //依次处理循环
            for (byte temp : b) {
                // Same per-byte formatting as the String overload, but here it stays inside the
                // try so ret remains null when MD5 is unavailable.
                if ((temp & 0xFF) < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(temp & 0xFF));
            }
            ret = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据字节数组生成DES密钥.
     *
     * @param key key至少8个字节
     * @return Key 加密所需的密钥
     */
    public static Key desKey(byte[] key) throws Exception {
        // DESKeySpec reads only the first 8 bytes and throws InvalidKeyException for fewer. Two
        // inputs sharing their first 8 bytes give the same key.
        DESKeySpec des = new DESKeySpec(key);
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        Key secretKey = keyFactory.generateSecret(des);
        return secretKey;
    }

}
