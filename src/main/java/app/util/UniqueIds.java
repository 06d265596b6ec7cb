package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids that must not repeat: request codes within the process, and the device code/token sent to
 * the server.
 */
public class UniqueIds {

    // Request codes stay below 0x10000, as support fragments require.
    private static final AtomicInteger nextId = new AtomicInteger(0x2000);

    public static int nextId() {
        return nextId.incrementAndGet() & 0xffff;
    }

    /**
     * The Android id, or a random id kept in the app's preferences when the device gives none.
     */
    public static String getDeviceCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).commit();
            }
        }
        return id;
    }

    /** MD5 of the device code and the login name. */
    public static String getDeviceToken(Context context, String loginName) {
        return DigestUtils.hexDigest("MD5", getDeviceCode(context) + ":" + loginName);
    }
}
