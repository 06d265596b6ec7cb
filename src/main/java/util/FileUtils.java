package util;

import android.content.Context;
import android.os.Environment;

import com.lorvonix.lib.storage.file.FileStorage;

import java.io.File;
import java.io.IOException;

/**
 * File checks and storage directories used by FileStorage.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * True when src is an existing file; with create, a missing file and its parents are made first.
     */
    public static boolean checkFile(File src, boolean create) {
        if (src == null) {
            return false;
        }
        if (src.isFile()) {
            return true;
        }
        if (!create || src.isDirectory()) {
            return false;
        }
        File parent = src.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return src.createNewFile() || src.isFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The directory of the given FileStorage.StorageDirectory type, with dir below it (made if missing).
     */
    public static File getStorageDir(Context context, String dirType, String dir) {
        File root;
        if (FileStorage.StorageDirectory.externalPrivate.equals(dirType)) {
            root = context.getExternalFilesDir(null);
        } else if (FileStorage.StorageDirectory.externalPublic.equals(dirType)) {
            root = Environment.getExternalStorageDirectory();
        } else if (FileStorage.StorageDirectory.internalCache.equals(dirType)) {
            root = context.getCacheDir();
        } else {
            root = context.getFilesDir();
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        File result = dir == null || dir.length() == 0 ? root : new File(root, dir);
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }
}
