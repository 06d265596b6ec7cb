/*
 * Hashes a string with the MessageDigest algorithm named by the caller and returns the digest as
 * lowercase hex.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message Digest工具类
 *
 */
public class DigestUtils {
	public static String hexDigest(String algorithm, String string) {
		String digest;
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// An unsupported algorithm name prints the trace and yields null instead of throwing.
			return null;
		}

		md.update(string.getBytes());

		byte[] digestByte = md.digest();

		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < digestByte.length; i++) {
			hexString
					.append(Integer.toString((digestByte[i] & 0xff) + 0x100, 16)
							.substring(1));
		}

		// Each byte becomes two hex digits, with single digits padded by '0'; for example, 0x0a
		// gives "0a" and not "a".
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < digestByte.length; i++) {
			String hex = Integer.toHexString(0xFF & digestByte[i]);
			if (hex.length() == 1) {
				buf.append('0');
			}
			buf.append(hex);
		}
		digest = buf.toString();

		return digest;
	}

}
