/*
 * Stores one Boolean under its key in the owning SharedPrefs file and returns defaultValue when
 * the key is absent. SharedPrefs.Preference calls readValue from getValue and writeValue from
 * setValue.
 */
package app.util;

import android.content.SharedPreferences;

/**
 * 布尔类型的preference
 */
class BooleanPreference extends SharedPrefs.Preference<Boolean> {

	BooleanPreference(
			 SharedPrefs sharedPrefs,
			SharedPrefs prefs, String key, Boolean defaultValue) {
		sharedPrefs.super(prefs, key, defaultValue);
	}

	@Override
	protected Boolean readValue(
			SharedPreferences preferences) {
		return this.readBoolean(preferences);
	}

	@Override
	protected void writeValue(SharedPreferences.Editor editor, Boolean value) {
		this.writeBoolean(editor, value);
	}

	protected Boolean readBoolean(SharedPreferences preferences) {
		return preferences.contains(key) ? Boolean.valueOf(preferences
				.getBoolean(key, false)) : defaultValue;
	}

	protected void writeBoolean(SharedPreferences.Editor editor, Boolean value) {
		// Null is rejected before the editor is touched, so setValue throws and commits nothing.
		if (value == null) {
			throw new IllegalArgumentException("null cannot be written for "
					+ "<Boolean>");
		}
		editor.putBoolean(key, value.booleanValue());
	}
}
