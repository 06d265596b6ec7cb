/*
 * Maps one long key of a SharedPrefs file onto the base Preference's get and set, which call
 * readValue and writeValue here.
 */
package com.lorvonix.lib.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

class LongPref extends SharedPrefs.Preference<Long> {
	LongPref(SharedPrefs outer, SharedPrefs owner, String key, Long defaultValue) {
		outer.super(owner,key, defaultValue);
		this.outer = outer;
	}

	protected Long readLong(SharedPreferences preferences) {
		// The 0 fallback is never used, since getLong runs only after contains finds the key; a
		// missing key gives defaultValue, which may be null.
		return preferences.contains(key) ? preferences.getLong(key, 0)
				: defaultValue;
	}

	protected void writeLong(SharedPreferences.Editor editor, Long newValue) {
		if (newValue == null) {
			throw new IllegalArgumentException("null cannot be written for <Long>");
		}
		editor.putLong(key, newValue);
	}

	@Override
	protected void writeValue(Editor editor, Long newValue) {
		writeLong(editor, newValue);

	}

	@Override
	protected Long readValue(SharedPreferences preferences) {
		return readLong(preferences);
	}

	final SharedPrefs outer;
}
