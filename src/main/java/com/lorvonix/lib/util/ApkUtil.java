package com.lorvonix.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ApkUtil {

    /**
     * True when the file is an APK archive the package manager can read.
     */
    public static boolean isValidApk(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null;
    }
}
