package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 本地prefrence
 *
 <pre>
 SharedPrefs prefs = new SharedPrefs("prefs", Context.MODE_PRIVATE);
 Preference<Boolean> loginPref = prefs.booleanPreference("login", false);

 // 设置preference
 loginPref.setValue(true);

 // 获取preference
 boolean loginValue = loginPref.getValue();
 // loginValue = true

 // 删除preference
 loginPref.remove();
 boolean loginValue = loginPref.getValue();
 // loginValue = false

 </pre>
 */
@SuppressLint("NewApi")
public class SharedPrefs {
	private final String prefsName;
	private final int prefsMode;

	/**
	 * Name and mode are passed to getSharedPreferences on every access.
	 */
	public SharedPrefs(String prefsName, int prefsMode) {
		this.prefsName = prefsName;
		this.prefsMode = prefsMode;
	}

	public SharedPreferences getSharedPreferences() {
		// appContext is static and shared by all instances. setAppContext must run before any read
		// or write, or this throws NullPointerException.
		return appContext.getSharedPreferences(prefsName, prefsMode);
	}

	/**
	 * 写入数据成功，返回true，反之false
	 * @param editor
	 */
	public static boolean commitEditor(SharedPreferences.Editor editor) {
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	/**
	 * 	Context
	 */
	private static Context appContext;

	/**
	 * 设置Context
	 * @param context Context
	 */
	public void setAppContext(Context context) {
		// Although this is an instance method, it sets the context for every SharedPrefs.
		appContext = context;
	}

	/**
	 * 布尔型
	 *
	 * @param key 索引
	 * @param defaultValue 默认值
	 * @return Preference
	 */
	public Preference<Boolean> booleanPreference(String key,
			Boolean defaultValue) {
		// this is passed twice: once as the enclosing instance of the inner class, once as the
		// store to use.
		return new BooleanPreference(this, this, key, defaultValue);
	}

	/**
	 * 整型
	 *
	 * @param key 索引
	 * @param defaultValue 默认值
	 * @return Preference
	 */
	public Preference<Integer> integerPreference(String key, Integer defaultValue) {
		return new IntegerPreference(this, this, key, defaultValue);
	}

	/**
	 * 长整型
	 *
	 * @param key 索引
	 * @param defaultValue 默认值
	 * @return Preference
	 */
	public Preference<Long> longPreference(String key, Long defaultValue) {
		return new LongPreference(this, this, key, defaultValue);
	}

	/**
	 * 字符串
	 *
	 * @param key 索引
	 * @param defaultValue 默认值
	 * @return Preference
	 */
	public Preference<String> stringPreference(String key, String defaultValue) {
		return new StringPreference(this, this, key, defaultValue);
	}

	/**
	 * 字符串集合
	 *
	 * @param key 索引
	 * @param defaultValue 默认值
	 * @return Preference
	 */
	public Preference<List<String>> stringListPreference(String key, List<String> defaultValue) {
		return new StringListPreference(this, this, key, defaultValue);
	}

	/**
	 * 整型数组
	 *
	 * @param key 索引
	 * @param defaultValue 默认值
	 * @return Preference
	 */
	public Preference<int[]> intArrayPreference(String key, int[] defaultValue) {
		return new IntArrayPreference(this, this, key, defaultValue);
	}

	/** The typed factories under one name, as AppPrefs calls them. */
	public Preference<Boolean> preference(String key, Boolean defaultValue) {
		return booleanPreference(key, defaultValue);
	}

	public Preference<Integer> preference(String key, Integer defaultValue) {
		return integerPreference(key, defaultValue);
	}

	public Preference<Long> preference(String key, Long defaultValue) {
		return longPreference(key, defaultValue);
	}

	public Preference<String> preference(String key, String defaultValue) {
		return stringPreference(key, defaultValue);
	}

	public Preference<List<String>> preference(String key, List<String> defaultValue) {
		return stringListPreference(key, defaultValue);
	}

	/** A SharedPreferences value. */
	public abstract class Preference<T> {
		SharedPrefs prefs;
		final String key;
		final T defaultValue;

		protected Preference(SharedPrefs prefs, String key, T defaultValue) {
			this.prefs = prefs;
			this.key = key;
			this.defaultValue = defaultValue;
		}

		/**
		 * 读取数据
		 * @param preferences
		 * @return
		 */
		protected abstract T readValue(SharedPreferences preferences);

		/**
		 * 写入数据
		 * @param editor
		 * @param value
		 */
		protected abstract void writeValue(SharedPreferences.Editor editor,
				T value);

		/**
		 * 是否存在此数据
		 * @return 存在返回true，反之false
		 */
		public final boolean exists() {
			// True whenever the key is present, whatever type it was stored as.
			return prefs.getSharedPreferences().contains(key);
		}

		/**
		 * 获取数据
		 * @return 数据
		 */
		public final T getValue() {
			return readValue(prefs.getSharedPreferences());
		}

		/**
		 * 获取key
		 *
		 * @return String
		 */
		public final String getKey() {
			return key;
		}

		/**
		 * 设置数据
		 * @param value 值
		 */
		public final void setValue(T value) {
			// Every set commits at once, with one disk write per call.
			SharedPreferences.Editor editor = prefs.getSharedPreferences()
					.edit();
			writeValue(editor, value);
			commitEditor(editor);
		}

		/**
		 * 删除数据
		 */
		public void remove() {
			// After removal, getValue returns the default.
			commitEditor(prefs.getSharedPreferences().edit().remove(key));
		}
	}
}
