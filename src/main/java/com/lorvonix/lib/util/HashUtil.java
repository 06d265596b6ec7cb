package com.lorvonix.lib.util;

import app.util.DigestUtils;

/**
 * Hex digest of a string, used as a crash feature value.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String value) {
        return DigestUtils.hexDigest("MD5", value);
    }
}
