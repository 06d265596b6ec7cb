package com.lorvonix.lib.util;

/**
 * SharedPrefs under the name the statistics code uses: its entries are called items.
 */
public class SharedPreferenceStore extends SharedPrefs {

    public SharedPreferenceStore(String fileName, int mode) {
        super(fileName, mode);
    }

    public <T> Item<T> item(String key, T defaultValue) {
        return new Item<T>(entry(key, defaultValue));
    }

    public static class Item<T> extends Entry<T> {

        Item(Entry<T> entry) {
            super(entry.preference);
        }
    }
}
