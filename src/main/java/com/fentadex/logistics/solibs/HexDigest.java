/*
 * Hashes a string with a named MessageDigest algorithm and returns the digest as lowercase hex,
 * two characters per byte, or null if the algorithm is unknown. The same hex string is built
 * twice, by two different conversions, and both are printed to standard output; only the second is
 * returned. getBytes uses the platform default charset, so non-ASCII input can hash differently on
 * different platforms.
 */
package com.fentadex.logistics.solibs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {
    public static String digestToHex(String algorithm, String data) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        md.update(data.getBytes());
        byte byteData[] = md.digest();

        //convert the byte to hex format method 1
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 makes every value three hex digits long, and substring(1) drops the
            // leading 1: byte 0x0A becomes 266, which is "10a" and then "0a".
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }

        System.out.println("Hex format : " + sb.toString());

        //convert the byte to hex format method 2
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Masking with 0xff turns a signed byte such as -1 into 255, giving "ff"; a single
            // digit such as "a" gets a leading '0'.
            String hex = Integer.toHexString(0xff & byteData[i]);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        System.out.println("Hex format : " + hexString.toString());
        return hexString.toString();
    }
}
