package com.lorvonix.lib.util;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static void deleteFile(File file) {
        if (file != null) {
            app.util.FileUtils.deleteRecursively(file);
        }
    }
}
