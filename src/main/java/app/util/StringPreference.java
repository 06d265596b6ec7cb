/*
 * Stores one String under its key and returns defaultValue when the key is absent.
 */
package app.util;

import android.content.SharedPreferences;

/**
 * 字符串preference
 *
 */
class StringPreference extends SharedPrefs.Preference<String> {
	final SharedPrefs owner;
	StringPreference( SharedPrefs owner,
			 SharedPrefs prefs, String key, String defaultValue) {
		owner.super(prefs, key, defaultValue);
		this.owner = owner;
	}

	@Override
	protected String readValue(
			SharedPreferences preferences) {
		return this.readString(preferences);
	}

	@Override
	protected void writeValue(SharedPreferences.Editor editor,
			String value) {
		this.writeString(editor, value);
	}

	protected String readString(SharedPreferences preferences) {
		return preferences.contains(key) ? preferences.getString(key,
				(String) null) : defaultValue;
	}

	protected void writeString(SharedPreferences.Editor editor, String value) {
		// Null is not rejected here, unlike the other typed preferences. Android's editor treats
		// putString with null as removing the key, so the next read gives defaultValue.
		editor.putString(key, value);
	}
}
