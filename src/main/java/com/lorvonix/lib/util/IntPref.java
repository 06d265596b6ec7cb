/*
 * Maps one integer key of a SharedPrefs file onto the base Preference's get and set, which call
 * readValue and writeValue here.
 */
package com.lorvonix.lib.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

class IntPref extends SharedPrefs.Preference<Integer> {
	IntPref(SharedPrefs outer, SharedPrefs owner, String key, Integer defaultValue) {
		outer.super(owner,key, defaultValue);
		this.outer = outer;
	}
	
	protected Integer readInt(SharedPreferences preferences) {
		// The 0 fallback is never used, since getInt runs only after contains finds the key; a
		// missing key gives defaultValue, which may be null.
		return preferences.contains(key) ? preferences.getInt(key, 0)
				: defaultValue;
	}

	protected void writeInt(SharedPreferences.Editor editor, Integer newValue) {
		if (newValue == null) {
			throw new IllegalArgumentException(
					"null cannot be written for <Integer>");
		}
		editor.putInt(key, newValue);
	}

	@Override
	protected void writeValue(Editor editor, Integer newValue) {
		writeInt(editor, newValue);

	}

	@Override
	protected Integer readValue(SharedPreferences preferences) {
		return readInt(preferences);
	}

	final SharedPrefs outer;

}
