/*
 * Hashes a string with a named MessageDigest algorithm and returns the digest as lowercase hex,
 * two digits per byte.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 内容摘要算法
 */
public class DigestHelper {

    /**
     * 使用指定的内容摘要算法把字符串内容转为摘要，并转成HEX格式
     * @param algorithm 摘要算法，如SHA-1、MD5
     * @param content 需要转的内容
     * @return 返回的是HEX格式的字符串，算法不存在时返回null
     */
    public static String digestHex(String algorithm, String content) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        // getBytes() without a charset uses the platform default, so non-ASCII content can hash
        // differently between platforms.
        md.update(content.getBytes());
        byte b[] = md.digest();
        // 显示
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1. For
            // example, byte 0x0a gives 266, then "10a", then "0a".
            hexString.append(Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1));
        }
        System.out.println("Hex format : " + hexString.toString());
        // 另一种方案
        StringBuffer hexString2 = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Builds the same string a second way by padding one-digit values with '0'. This one
            // is returned, and both are printed.
            String hex = Integer.toHexString(0xff & b[i]);
            if (hex.length() == 1)
                hexString2.append('0');
            hexString2.append(hex);
        }
        System.out.println("Hex format : " + hexString2.toString());
        String ret = hexString2.toString();
        return ret;
    }

}
