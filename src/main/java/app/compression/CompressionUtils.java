/*
 * Compresses and expands whole byte arrays in memory in three formats: raw zlib (deflate/inflate),
 * gzip, and a zip archive holding one entry. Each pair is meant to round-trip, so that
 * inflate(deflate(x)) gives x back. Every method returns null, not an empty array, for null or
 * zero-length input, so callers must check for null.
 */
package app.compression;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CompressionUtils {

	public static byte[] deflate(byte[] data) throws IOException {
		if (data == null || data.length == 0) {
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DeflaterOutputStream dos = new DeflaterOutputStream(baos);
		// 使用默认缓冲区大小创建压缩输出流
		dos.write(data);
		// Closing finishes the deflater and flushes the last compressed bytes into baos; reading
		// baos before close would give truncated output.
		dos.close();
		return baos.toByteArray();
	}

	public static byte[] inflate(byte[] str) throws IOException {
		if (str == null || str.length == 0) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(str);
		InflaterInputStream iis = new InflaterInputStream(bais);
		byte[] buf = new byte[256];
		// Copies in chunks of at most 256 bytes until read returns -1; for example, 600 inflated
		// bytes arrive as 256, 256 and 88.
		for (int b = iis.read(buf); b >= 0; b = iis.read(buf)) {
			baos.write(buf, 0, b);
		}
		return baos.toByteArray();
	}

	public static byte[] gzip(byte[] str) throws IOException {
		if (str == null || str.length == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str);
		// close writes the gzip trailer with its checksum and size, and gunzip fails on output
		// taken before that point.
		gzip.close();
		return out.toByteArray();
	}

	public static byte[] gunzip(byte[] str) throws IOException {
		if (str == null || str.length == 0) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(str);
		GZIPInputStream iis = new GZIPInputStream(bais);
		byte[] buf = new byte[256];
		for (int b = iis.read(buf); b >= 0; b = iis.read(buf)) {
			baos.write(buf, 0, b);
		}
		return baos.toByteArray();
	}

	public static byte[] zip(byte[] str) throws IOException {
		if (str == null || str.length == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		// a zip stream only accepts data inside an entry
		zip.putNextEntry(new ZipEntry("data"));
		zip.write(str);
		zip.close();
		return out.toByteArray();
	}

	public static byte[] unzip(byte[] str) throws IOException {
		if (str == null || str.length == 0) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(str);
		ZipInputStream iis = new ZipInputStream(bais);
		// Only the first entry is read. Output of zip() has exactly one entry, named "data", and
		// any further entries in other archives are ignored.
		iis.getNextEntry();
		byte[] buf = new byte[256];
		for (int b = iis.read(buf); b >= 0; b = iis.read(buf)) {
			baos.write(buf, 0, b);
		}
		return baos.toByteArray();
	}
}
