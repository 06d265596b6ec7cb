package com.lorvonix.lib.util;

import android.os.Build;

public final class SystemUtil {

    private SystemUtil() {
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
