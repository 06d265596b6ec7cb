package com.lorvonix.lib.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the file and its parent directories when missing; true when the file exists afterwards.
     */
    public static boolean createFile(String path) {
        return util.FileUtils.checkFile(new File(path), true);
    }
}
