/*
 * Computes MD5, SHA-1 or SHA-256 over a byte array and returns the raw digest bytes (16, 20 or 32
 * bytes). Each method returns null instead of throwing when the algorithm lookup fails, so callers
 * must check for null.
 */
package com.fentadex.logistics.solibs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类, 包括md5 摘要 sha-256摘要 sha-1摘要
 */
public class DigestHelper {

    public static byte[] md5(byte[] data) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("md5");
            messageDigest.reset();
            // Passing data to digest() feeds it and finishes in one call; this gives the same
            // result as the update-then-digest form used below.
            byte[] digest = messageDigest.digest(data);
            return digest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static byte[] sha1(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("sha1");
            md.reset();
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] sha256(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


}
