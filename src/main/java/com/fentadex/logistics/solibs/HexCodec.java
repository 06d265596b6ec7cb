/*
 * Converts bytes to two-digit lowercase hex text and back.
 */
package com.fentadex.logistics.solibs;

public class HexCodec {

	public static String toHex(byte[] buf) throws Exception {
		int len = buf.length;
		StringBuffer buffer = new StringBuffer(2 * len);
		
		int bist;
		
		for (int i = 0; i < len; i++) {
			bist = buf[i];
			
			
			// Adding 256 maps a signed byte into 0–255, e.g. -1 becomes 255, which is written as
			// "ff", while 10 is padded to "0a".
			while(bist < 0) {
				bist += 256;
			}
			if (bist < 16) {
				buffer.append("0");
			}
			buffer.append(Integer.toString(bist, 16));
		}
		return buffer.toString();
	}

	public static byte[] fromHex(String src) throws Exception {
		byte[] raw = src.getBytes();
		int len = raw.length;
		byte[] buf = new byte[len / 2];
		String tmp;
		// Reads two characters at a time, so "0aff" gives {10, -1}.
		for (int i = 0; i < len; i = i + 2) {
			tmp = new String(raw, i, 2);
			buf[i / 2] = (byte) Integer.parseInt(tmp, 16);
		}

		return buf;
	}
}
