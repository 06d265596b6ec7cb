/*
 * Stores one Integer under its key. An absent key reads as defaultValue, which may itself be null,
 * and writing null throws.
 */
package app.util;

import android.content.SharedPreferences;

/**
 * 整型preference
 */
class IntegerPreference extends SharedPrefs.Preference<Integer> {
	final SharedPrefs owner;

	IntegerPreference( SharedPrefs owner,
			 SharedPrefs prefs, String key, Integer defaultValue) {
		// Preference is an inner class of SharedPrefs, so its constructor needs an enclosing
		// instance through owner.super. The SharedPrefs factories pass the same object as owner
		// and prefs.
		owner.super(prefs, key, defaultValue);
		this.owner = owner;
	}

	@Override
	protected Integer readValue(
			SharedPreferences preferences) {
		return this.readInteger(preferences);
	}

	@Override
	protected void writeValue(SharedPreferences.Editor editor, Integer value) {
		this.writeInteger(editor, value);
	}

	protected Integer readInteger(SharedPreferences preferences) {
		return preferences.contains(key) ? Integer.valueOf(preferences.getInt(
				key, 0)) : defaultValue;
	}

	protected void writeInteger(SharedPreferences.Editor editor, Integer value) {
		if (value == null) {
			throw new IllegalArgumentException("null cannot be written for "
					+ "<Integer>");
		}
		editor.putInt(key, value);
	}
}
