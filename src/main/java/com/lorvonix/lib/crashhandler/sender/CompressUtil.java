/*
 * Compresses and decompresses whole byte arrays in memory in three formats: zlib-wrapped deflate,
 * gzip, and a zip archive holding one entry. The pairs that match are deflateCompress with
 * inflateUncompress, gzipCompress with gzipUncompress, and zipCompress with zipUncompress. Each
 * method returns null for null or empty input. Each builds its result in a ByteArrayOutputStream.
 * The compressors close the wrapping stream before taking the bytes, and the decompressors read in
 * 256-byte chunks until end of stream.
 */
package com.lorvonix.lib.crashhandler.sender;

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

/**
 * 压缩帮助类
 */
public class CompressUtil {
	/**
	 * defalt压缩
	 *
	 * @param data 未压缩的字节
	 * @return 压缩后的字节
	 * @throws IOException
	 */
	public static byte[] deflateCompress(byte[] data) throws IOException {
		byte[] output = null;

		// A null or empty input gives null rather than an empty array, so callers must check for
		// null.
		if ((data == null) || (data.length == 0)) {
			return output;
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// DeflaterOutputStream writes the zlib format, a header and an Adler-32 trailer around the
		// deflate data, which is what InflaterInputStream expects by default.
		DeflaterOutputStream gZIPOutputStream = new DeflaterOutputStream(outputStream);
		gZIPOutputStream.write(data);
		// Closing finishes the deflater and flushes its last block; calling toByteArray before
		// this would give a truncated stream.
		gZIPOutputStream.close();
		output = outputStream.toByteArray();
		return output;
	}

	/**
	 * gzip压缩
	 *
	 * @param data 未压缩的字节
	 * @return 压缩后的字节
	 * @throws IOException
	 */
	public static byte[] gzipCompress(byte[] data) throws IOException {
		byte[] output = null;

		if ((data == null) || (data.length == 0)) {
			return output;
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// The gzip header and its CRC-32 and size trailer make this output unreadable by
		// inflateUncompress, and deflate output unreadable here.
		GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
		gZIPOutputStream.write(data);
		gZIPOutputStream.close();
		output = outputStream.toByteArray();
		return output;
	}

	/**
	 * gzip解压
	 *
	 * @param data 未解压的字节
	 * @return 解压后的字节
	 * @throws IOException
	 */
	public static byte[] gzipUncompress(byte[] data) throws IOException {
		byte[] output = null;

		if ((data == null) || (data.length == 0)) {
			return output;
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		// The constructor reads the gzip header at once, so input that is not gzip fails here with
		// an IOException.
		GZIPInputStream gunzip = new GZIPInputStream(inputStream);
		byte[] buf = new byte[256];
		int num = -1;
		// read returns -1 only at the end of the data, so the loop stops there; a zero-length read
		// just writes nothing.
		while ((num = gunzip.read(buf)) >= 0) {
			outputStream.write(buf, 0, num);
		}
		gunzip.close();

		output = outputStream.toByteArray();
		return output;
	}

	/**
	 * deflater解压
	 *
	 * @throws IOException
	 */
	public static byte[] inflateUncompress(byte[] data) throws IOException {
		byte[] output = null;
		if ((data == null) || (data.length == 0)) {
			return output;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		// Expects the zlib header written by deflateCompress; gzip or zip bytes fail with an
		// IOException on read.
		InflaterInputStream input = new InflaterInputStream(inputStream);
		byte[] buf = new byte[256];
		int num = -1;
		while ((num = input.read(buf)) >= 0) {
			outputStream.write(buf, 0, num);
		}
		input.close();
		output = outputStream.toByteArray();
		return output;
	}

	/**
	 * zip压缩
	 *
	 * @throws IOException
	 */
	public static byte[] zipCompress(byte[] data) throws IOException {
		byte[] output = null;
		if ((data == null) || (data.length == 0)) {
			return output;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ZipOutputStream zOutputStream = new ZipOutputStream(outputStream);
		// a zip stream only accepts data inside an entry
		zOutputStream.putNextEntry(new ZipEntry("data"));
		// All the data goes into the single entry named "data" that was opened above.
		zOutputStream.write(data);
		zOutputStream.closeEntry();
		// Closing writes the central directory, without which the archive cannot be read as a zip.
		zOutputStream.close();
		output = outputStream.toByteArray();
		return output;
	}

	/**
	 * zip解压
	 *
	 * @throws IOException
	 */
	public static byte[] zipUncompress(byte[] data) throws IOException {
		byte[] output = null;
		if ((data == null) || (data.length == 0)) {
			return output;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		ZipInputStream zis = new ZipInputStream(inputStream);
		// position the stream on the first entry before reading
		zis.getNextEntry();

		byte[] buf = new byte[256];
		int num = -1;
		// read returns -1 at the end of the current entry, so only the first entry is returned and
		// any later entries are ignored.
		while ((num = zis.read(buf)) >= 0) {
			outputStream.write(buf, 0, num);
		}
		zis.close();
		output = outputStream.toByteArray();
		return output;
	}
}
