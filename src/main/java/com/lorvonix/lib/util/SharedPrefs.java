/*
 * Wraps one named SharedPreferences file with typed handles: factory methods build a Preference
 * subclass per value type for a key, and entry picks the subclass from the default's runtime type.
 * Each handle reopens the file through getPreferences on every get, set or remove, so nothing is
 * cached. A static application context, set by init or setAppContext, must be in place before any
 * handle is used.
 */
package com.lorvonix.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 使用方法：
 * 1.new对象
 * 2.new 方法
 */
@SuppressLint("NewApi")
public class SharedPrefs {

    private final String fileName;
    private final int mode;
    /**
     * Static, so one call to init or setAppContext serves every SharedPrefs instance; until then
     * getPreferences throws NullPointerException.
     */
    private static Context appContext;

    public SharedPrefs(String fileName, int mode) {
        this.fileName = fileName;
        this.mode = mode;
    }

    /**
     * commit writes synchronously and returns whether it succeeded; the callers below ignore that
     * result.
     */
    public static boolean commit(SharedPreferences.Editor ed) {
        return ed.commit();
    }

    public SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(fileName, mode);
    }


    /**
     * Each factory call makes a fresh handle; this is passed both as the enclosing instance and as
     * the owner whose file is used.
     */
    public Preference<Boolean> booleanPref(final String key,
                                           final Boolean defaultValue) {
        return new BooleanPref(this, this, key, defaultValue);
    }


    public Preference<Integer> intPref(final String key,
                                       final Integer defaultValue) {
        return new IntPref(this, this, key, defaultValue);
    }

    public Preference<Long> longPref(final String key,
                                     final Long defaultValue) {
        return new LongPref(this, this, key, defaultValue);
    }

    public Preference<String> stringPref(final String key,
                                         final String defaultValue) {
        return new StringPref(this, this, key, defaultValue);
    }

    public Preference<Set<String>> stringSetPref(final String key,
                                                 final Set<String> defaultValue) {
        return new StringSetPref(this, this, key, defaultValue);
    }

    public Preference<int[]> intArrayPref(final String key,
                                          final int[] defaultValue) {
        return new IntArrayPref(this, this, key, defaultValue);
    }


    /**
     * Subclasses supply readValue and writeValue; get, set and exists are final, so every read and
     * write goes through the owner's file.
     */
    public abstract class Preference<T> {
        SharedPrefs owner;
        final String key;
        final T defaultValue;

        protected Preference(final SharedPrefs owner, final String key,
                             final T defaultValue) {
            super();
            this.owner = owner;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public final boolean exists() {
            return owner.getPreferences().contains(key);
        }

        protected abstract T readValue(SharedPreferences preferences);

        public final T get() {
            return readValue(owner.getPreferences());
        }

        protected abstract void writeValue(SharedPreferences.Editor editor,
                                           T newValue);

        /**
         * Each set opens its own editor and commits at once; if writeValue throws, as the numeric
         * and boolean kinds do on null, nothing is committed.
         */
        public final void set(final T newValue) {
            final SharedPreferences.Editor editor = owner.getPreferences()
                    .edit();
            writeValue(editor, newValue);
            commit(editor);
        }

        /**
         * Not final, so StringSetPref can also clear the entries it keeps beside key.
         */
        public void remove() {
            final SharedPreferences.Editor editor = owner.getPreferences()
                    .edit();
            editor.remove(key);
            commit(editor);
        }

        public final String getKey() {
            return key;
        }

    }

    public void setAppContext(Context mContext) {
        appContext = mContext;
    }

    public void init(Context context) {
        // The application context is stored rather than the given one, so a passed Activity is not
        // held in the static field.
        setAppContext(context.getApplicationContext());
    }

    /**
     * Entry for one key; the type of the default value picks the stored kind.
     */
    @SuppressWarnings("unchecked")
    public <T> Entry<T> entry(final String key, final T defaultValue) {
        // Example: entry("count", 0) autoboxes to Integer and yields an IntPref; a null default
        // fails every instanceof test and becomes a string preference with a null default.
        Preference<?> preference;
        if (defaultValue instanceof Integer) {
            preference = intPref(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            preference = longPref(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            preference = booleanPref(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Set) {
            preference = stringSetPref(key, (Set<String>) defaultValue);
        } else if (defaultValue instanceof int[]) {
            preference = intArrayPref(key, (int[]) defaultValue);
        } else {
            // Any other default type reaches this cast and throws ClassCastException.
            preference = stringPref(key, (String) defaultValue);
        }
        return new Entry<T>((Preference<T>) preference);
    }

    public static class Entry<T> {
        final Preference<T> preference;

        Entry(Preference<T> preference) {
            this.preference = preference;
        }

        public T get() {
            return preference.get();
        }

        public void set(T value) {
            preference.set(value);
        }

        public void put(T value) {
            preference.set(value);
        }

        public void clear() {
            preference.remove();
        }
    }

}
