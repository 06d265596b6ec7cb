package app.dbutil;

import java.io.Closeable;

import app.util2.StringUtils;

class Utils {

    static void close(Closeable closeable) {
        StringUtils.closeQuietly(closeable);
    }
}
