/*
 * Computes MD5 checksums of streams and files as 32-character lowercase hex strings.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * md5码的生成
 *
 */
public class Md5Utils {
	/**
	 * 通过流生成md5
	 * @param inputStream
     * @return
     */
	public static String getStreamMd5(InputStream inputStream) {
		byte[] buffer = new byte[16384];
		String md5Value = "";
		String str;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");

			int length = 0;
			// Reads in 16 KB chunks, so large files are hashed without being loaded whole.
			while ((length = inputStream.read(buffer)) != -1) {
				digest.update(buffer, 0, length);
			}

			byte[] bytes = digest.digest();
			// Zero-padded to 32 hex chars.
			str = (bytes != null && bytes.length > 0) ? String.format("%032x", new BigInteger(1, bytes)) : null;
			md5Value = str;

		} catch (Exception exception) {
			// Any failure is swallowed and the initial "" is returned, and the stream is closed
			// either way.
			;
		} finally {
			try {
				inputStream.close();
			} catch (Exception closeException) {
				;
			}
		}
		return md5Value;
	}

	public static String getFileMd5(File file) {
		String md5String = null;
		try {
			FileInputStream fileInputStream = new FileInputStream(file);
			// A missing file gives null, while a read failure inside getStreamMd5 gives "".
			md5String = getStreamMd5(fileInputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return md5String;
	}

	public static String getFileMd5(String filePath) {
		return (TextUtils.isEmpty(filePath)) ? null : getFileMd5(new File(filePath));
	}
}
