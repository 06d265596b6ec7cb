/*
 * Persists an int array as a single string with the values joined by "_", and parses that string
 * back on read.
 */
package app.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 整型数组preference
 */
class IntArrayPreference extends SharedPrefs.Preference<int[]> {

	IntArrayPreference(
			SharedPrefs sharedPrefs,
			SharedPrefs prefs, String key, int[] defaultValue) {
		sharedPrefs.super(prefs, key, defaultValue);
	}

	@Override
	protected int[] readValue(
			SharedPreferences preferences) {
		return this.readIntArray(preferences);
	}

	@Override
	protected void writeValue(SharedPreferences.Editor editor,
							  int[] value) {
		// Null throws before the editor is touched.
		if (value == null) {
			throw new IllegalArgumentException("null cannot be written for "
					+ "<Integer>");
		}
		// For {3, -1, 7} this writes "3_-1_7". An empty array writes "", which reads back as
		// defaultValue.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length; ++i) {
			if (i > 0) {
				sb.append("_");
			}
			sb.append(value[i]);
		}
		editor.putString(key, sb.toString());
	}

	protected int[] readIntArray(SharedPreferences preferences) {
		int[] intArray;
		if (preferences.contains(key)) {
			String string = preferences.getString(key, "");
			// An absent key or an empty string yields defaultValue. A piece that is not a valid
			// int makes parseInt throw NumberFormatException.
			if (!TextUtils.isEmpty(string)) {
				String[] slice = string.split("_");
				intArray = new int[slice.length];
				for (int i = 0; i < slice.length; i++) {
					intArray[i] = Integer.parseInt(slice[i]);
				}
				return intArray;
			}
		}
		intArray = defaultValue;
		return intArray;
	}
}
