/*
 * Stores one Long under its key. Reading an absent key returns defaultValue, and writing null
 * throws IllegalArgumentException, so setValue commits nothing.
 */
package app.util;

import android.content.SharedPreferences;

/**
 * 长整型preference
 *
 */
class LongPreference extends SharedPrefs.Preference<Long> {
	final SharedPrefs owner;

	LongPreference( SharedPrefs owner,
			 SharedPrefs prefs, String key, Long defaultValue) {
		owner.super(prefs, key, defaultValue);
		this.owner = owner;
	}

	@Override
	protected Long readValue(
			SharedPreferences preferences) {
		return this.readLong(preferences);
	}

	@Override
	protected void writeValue(SharedPreferences.Editor editor, Long value) {
		this.writeLong(editor, value);
	}

	protected Long readLong(SharedPreferences preferences) {
		// contains is checked first because getLong alone cannot tell a stored 0 from its fallback
		// 0.
		return preferences.contains(key) ? Long.valueOf(preferences.getLong(
				key, 0)) : defaultValue;
	}

	protected void writeLong(SharedPreferences.Editor editor, Long value) {
		if (value == null) {
			throw new IllegalArgumentException("null cannot be written for "
					+ "<Long>");
		}
		editor.putLong(key, value);
	}
}
