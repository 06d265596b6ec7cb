package com.lorvonix.lib.util;

/**
 * SharedPrefs under the name the upgrade code uses: new PrefStore(name, mode), init, entry.
 */
public class PrefStore extends SharedPrefs {

    public PrefStore(String fileName, int mode) {
        super(fileName, mode);
    }
}
