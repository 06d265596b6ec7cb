/*
 * Maps one string key of a SharedPrefs file onto the base Preference's get and set.
 */
package com.lorvonix.lib.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

class StringPref extends SharedPrefs.Preference<String> {
	StringPref(SharedPrefs outer, SharedPrefs owner, String key, String defaultValue) {
		outer.super(owner,key, defaultValue);
		this.outer = outer;
	}

	protected String readString(SharedPreferences preferences) {
		// The null fallback is never reached, as contains ran first.
		return preferences.contains(key) ? preferences.getString(key, null)
				: defaultValue;
	}

	@Override
	protected void writeValue(Editor editor, String newValue) {
		writeString(editor, newValue);
	}

	protected void writeString(SharedPreferences.Editor editor, String newValue) {
		// Writing null removes the key when committed, so a later get returns defaultValue rather
		// than null.
		editor.putString(key, newValue);
	}

	@Override
	protected String readValue(SharedPreferences preferences) {
		return readString(preferences);
	}

	final SharedPrefs outer;
}
