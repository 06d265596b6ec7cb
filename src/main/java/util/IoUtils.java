package util;

import java.io.Closeable;

public class IoUtils {

    /** Closes without throwing; null is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
