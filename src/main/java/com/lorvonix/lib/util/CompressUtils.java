/*
 * Converts whole byte arrays to and from three compressed formats in memory: raw zlib streams
 * (deflate/inflate), gzip, and a zip archive with one entry. Each compressor has a matching
 * decompressor that reads what it wrote, and the methods share no state. Null or zero-length input
 * gives null rather than an empty array, so a round trip of an empty array yields null and callers
 * must check for it. Stream failures, such as corrupt input to a decompressor, surface as
 * IOException.
 */
package com.lorvonix.lib.util;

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

public class CompressUtils {

    /**
     * Closing the DeflaterOutputStream finishes the deflater and writes the trailing bytes, so the
     * buffer is read only after close; reading it earlier would give a truncated stream.
     */
    public static byte[] deflate(byte[] data) throws IOException {

        byte[] ret = null;

        if (data == null) {

            return null;
        }

        int originalLen = data.length;
        if (originalLen == 0) {

            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream output = new DeflaterOutputStream(baos);
        output.write(data);
        output.close();
        ret = baos.toByteArray();
        return ret;
    }

    /**
     * Reads the inflated output in 256-byte chunks until read returns -1. Input not in zlib format
     * makes read throw an IOException, and try-with-resources closes the stream either way.
     */
    public static byte[] inflate(byte[] data) throws IOException {

        byte[] ret = null;

        if (data == null) {

            return null;
        }

        int originalLen = data.length;
        if (originalLen == 0) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try (InflaterInputStream input = new InflaterInputStream(bais)) {
            byte[] buf = new byte[256];
            int c;
            while ((c = input.read(buf)) >= 0) {

                baos.write(buf, 0, c);
            }
        }
        ret = baos.toByteArray();
        return ret;
    }

    /**
     * As with deflate, close writes the gzip trailer with its checksum and length, so toByteArray
     * must come after it.
     */
    public static byte[] gzip(byte[] data) throws IOException {

        byte[] ret = null;

        if (data == null) {

            return null;
        }

        int originalLen = data.length;
        if (originalLen == 0) {

            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream output = new GZIPOutputStream(baos);
        output.write(data);
        output.close();
        ret = baos.toByteArray();
        return ret;
    }

    /**
     * Input without a gzip header makes the GZIPInputStream constructor throw before any read.
     */
    public static byte[] gunzip(byte[] data) throws IOException {

        byte[] ret = null;

        if (data == null) {

            return null;
        }

        int originalLen = data.length;
        if (originalLen == 0) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try (GZIPInputStream input = new GZIPInputStream(bais)) {
            byte[] buf = new byte[256];
            int c;
            while ((c = input.read(buf)) >= 0) {

                baos.write(buf, 0, c);
            }
        }
        ret = baos.toByteArray();
        return ret;
    }

    /**
     * Writes one entry named "data"; closing the ZipOutputStream also closes that entry and writes
     * the central directory.
     */
    public static byte[] zip(byte[] data) throws IOException {

        byte[] ret = null;

        if (data == null) {

            return null;
        }

        int originalLen = data.length;
        if (originalLen == 0) {

            return null;
        }

        // Compress data
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream output = new ZipOutputStream(baos);
        output.putNextEntry(new ZipEntry("data"));
        output.write(data);
        output.close();
        ret = baos.toByteArray();

        return ret;
    }

    public static byte[] unzip(byte[] data) throws IOException {

        byte[] ret = null;

        if (data == null) {

            return null;
        }

        int originalLen = data.length;
        if (originalLen == 0) {

            return null;
        }

        // Decompress data
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try (ZipInputStream input = new ZipInputStream(bais)) {
            // Positions the stream at the first entry, and only that entry is read. If the input
            // holds no entry, read returns -1 at once and the result is an empty array.
            input.getNextEntry();
            byte[] buf = new byte[256];
            int c;
            while ((c = input.read(buf)) >= 0) {

                baos.write(buf, 0, c);
            }
        }
        ret = baos.toByteArray();
        return ret;
    }
}
