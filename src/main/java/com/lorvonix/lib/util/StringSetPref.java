/*
 * Stores a string set as one marker entry under the key, whose value is the key itself, plus one
 * entry per item under key_0, key_1 and so on; reads gather indices up to the first gap.
 */
package com.lorvonix.lib.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashSet;
import java.util.Set;

class StringSetPref extends SharedPrefs.Preference<Set<String>> {
	StringSetPref(SharedPrefs outer, SharedPrefs owner, String key, Set<String> defaultValue) {
		outer.super(owner,key, defaultValue);
		this.outer = outer;
	}

	
	
	private String keyForIndex(int idx) {
		return key + "_" + idx;
	}

	protected Set<String> readStringSet(SharedPreferences preferences) {
		// Presence depends on the marker alone, so an empty set reads back as empty rather than as
		// the default.
		if(preferences.getString(key,null) != null) { 
			Set<String> set = new HashSet<String>();
			String itemKey = null;
			int idx = 0;
			while((itemKey = preferences.getString(keyForIndex(idx++), null)) != null) {
				set.add(itemKey);
			}
			return set;
		} else
			return defaultValue;
	}
	
	@Override
	public void remove() {
		SharedPreferences.Editor editor = owner.getPreferences().edit();
		writeStringSet(editor, null);
		editor.remove(key);
		SharedPrefs.commit(editor);
	}

	@Override
	protected void writeValue(Editor editor, Set<String> newValue) {
		writeStringSet(editor, (Set<String>)newValue);
	}

	protected void writeStringSet(Editor editor, Set<String> newValue) {
		SharedPreferences preferences = owner.getPreferences();
		String itemKey = keyForIndex(0);
		int idx = 1;
		// Stale items are found through committed values, not this editor; removals apply before
		// puts at commit, so only indices past the new size vanish.
		while(preferences.getString(itemKey, null) != null) {
			editor.remove(itemKey);
			itemKey = keyForIndex(idx++);
		}
		if(newValue != null) {
			editor.putString(key, key);
			int itemIdx = 0;
			for(String item : newValue) {
				editor.putString(keyForIndex(itemIdx++), item);
			}
		}
	}

	@Override
	protected Set<String> readValue(SharedPreferences preferences) {
		return readStringSet(preferences);
	}

	final SharedPrefs outer;
}
