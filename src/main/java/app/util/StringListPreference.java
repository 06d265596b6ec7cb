/*
 * Stores a list of strings as separate entries. The key itself holds a marker whose value is the
 * key, and item i sits under key_i. The marker tells an empty stored list apart from an absent
 * one, and reads stop at the first missing index.
 */
package app.util;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 字符串集合
 */
class StringListPreference extends SharedPrefs.Preference<List<String>> {
	final SharedPrefs owner;

	StringListPreference( SharedPrefs owner,
			 SharedPrefs prefs, String key, List<String> defaultValue) {
		owner.super(prefs, key, defaultValue);
		this.owner = owner;
	}

	private String indexedKey(int index) {
		return this.key + "_" + index;
	}

	@Override
	protected List<String> readValue(
			SharedPreferences preferences) {
		return this.readStringList((preferences));
	}

	@Override
	protected void writeValue(SharedPreferences.Editor editor,
			List<String> value) {
		this.writeStringList(editor, value);
	}

	protected List<String> readStringList(SharedPreferences preferences) {
		if (preferences.getString(this.key, (String) null) != null) {
			ArrayList<String> list = new ArrayList<>();
			int i = 0;

			while (true) {
				String string = preferences.getString(this.indexedKey(i),
						(String) null);
				if (string == null) {
					return list;
				}

				list.add(string);
				++i;
			}
		} else {
			return this.defaultValue;
		}
	}

	@Override
	public void remove() {
		SharedPreferences.Editor editor = this.prefs.getSharedPreferences().edit();
		// Null clears only the items, so the marker is removed separately in the same commit.
		this.writeStringList(editor, (List<String>) null);
		editor.remove(this.key);
		SharedPrefs.commitEditor(editor);
	}

	protected void writeStringList(SharedPreferences.Editor editor,
			List<String> value) {
		SharedPreferences sharedPreferences = this.prefs
				.getSharedPreferences();

		String k = this.indexedKey(0);
		int i = 1;

		// Existing items are cleared by probing the committed file from key_0 until a gap, before
		// the new ones are written. Replacing [a, b, c] with [x] removes key_0 to key_2 and then
		// puts key_0 = x, leaving [x].
		while (sharedPreferences.getString(k, (String) null) != null) {
			editor.remove(k);
			k = this.indexedKey(i);
			++i;
		}

		if (value != null) {
			editor.putString(this.key, this.key);
			Iterator<String> iterator = value.iterator();
			int j = 0;
			while (iterator.hasNext()) {
				editor.putString(this.indexedKey(j), iterator.next());
				++j;
			}
		}
	}
}
