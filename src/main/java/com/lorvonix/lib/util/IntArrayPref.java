/*
 * Stores an int array under one string key as its numbers joined by underscores and parses it back
 * on read. A missing key or an empty stored string gives the default.
 */
package com.lorvonix.lib.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

class IntArrayPref extends SharedPrefs.Preference<int[]> {
	IntArrayPref(SharedPrefs outer, SharedPrefs owner, String key, int[] defaultValue) {
		outer.super(owner,key, defaultValue);
		this.outer = outer;
	}
	
	
	@Override
	protected void writeValue(SharedPreferences.Editor editor, int[] values) {
		if (values == null) {
			throw new IllegalArgumentException(
					"null cannot be written for <Integer>");
		}
		// Example: {3, -1, 7} is written as "3_-1_7"; the minus sign survives because only
		// underscores separate items. An empty array writes "", which reads back as the default.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; ++i) {
			if (i > 0) {
				sb.append("_");
			}
			sb.append(values[i]);
		}
		editor.putString(key, sb.toString());

	}

	protected int[] readIntArray(SharedPreferences preferences) {
		if (preferences.contains(key)) {
			String str = preferences.getString(key, "");
			if (!TextUtils.isEmpty(str)) {
				String[] values = str.split("_");
				int[] iValues = new int[values.length];
				for (int i = 0; i < values.length; ++i) {
					iValues[i] = Integer.parseInt(values[i]);
				}

				return iValues;
			} else {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	@Override
	protected int[] readValue(SharedPreferences preferences) {

		return readIntArray(preferences);
	}

	final SharedPrefs outer;
}
