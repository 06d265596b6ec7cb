/*
 * Maps one boolean key of a SharedPrefs file onto the base Preference's get and set, which call
 * readValue and writeValue here.
 */
package com.lorvonix.lib.util;

import android.content.SharedPreferences;

class BooleanPref extends SharedPrefs.Preference<Boolean> {
	BooleanPref(SharedPrefs outer, SharedPrefs owner, String key, Boolean defaultValue) {
		outer.super(owner,key, defaultValue);
		this.outer = outer;
	}

	protected Boolean readBoolean(SharedPreferences preferences) {
		// The false fallback is never used, since getBoolean runs only after contains finds the
		// key; a missing key gives defaultValue, which may be null.
		return preferences.contains(key) ? preferences.getBoolean(key, false)
				: defaultValue;
	}

	protected void writeBoolean(SharedPreferences.Editor editor,
			Boolean newValue) {
		if (newValue == null) {
			throw new IllegalArgumentException(
					"null cannot be written for <Boolean>");
		}
		editor.putBoolean(key, newValue);
	}

	@Override
	protected Boolean readValue(SharedPreferences preferences) {
		return readBoolean(preferences);
	}

	@Override
	protected void writeValue(SharedPreferences.Editor editor, Boolean newValue) {
		writeBoolean(editor, newValue);

	}

	final SharedPrefs outer;
}
