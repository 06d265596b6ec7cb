package dg;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file for SecurityCenter's auth values.
 */
public class SecurePrefs {
    private final SharedPreferences prefs;

    public SecurePrefs(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String load(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
