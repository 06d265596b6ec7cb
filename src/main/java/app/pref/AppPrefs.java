/*
 * Static access to the app's settings in Android SharedPreferences. Login data goes straight into
 * the "login_info" file, which clearLoginInfo wipes. Server URLs, statistics settings, update
 * state, the XShield config and recent cargo names go through SharedPrefs preferences backed by
 * "login_info_clear_less", and the telephone is written directly to that same file, so all of
 * these outlive a logout. The server URL getters try a static cache, then the stored preference,
 * then a flavor-specific resource array, and write the result back to both the cache and the
 * preference.
 */
package app.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.text.TextUtils;

import app.crypto.Base64Codec;
import app.util.SharedPrefs;

import com.lib.fentadex.common.BaseApplication;
import com.lib.fentadex.common.statistics.LogManager;
import com.lib.fentadex.common.statistics.LogProcessor;
import com.bradatra.common.R;
import com.bradatra.common.BradatraApp;

import java.util.ArrayList;
import java.util.List;

public class AppPrefs {

	/**
	 * Name of the file holding login state; every key in it is erased by clearLoginInfo. It is
	 * public and not final, so reassigning it redirects every later direct read and write.
	 */
	public static String LOGIN_PREFS_NAME = "login_info";
	/**
	 * Name of the file behind prefStore and the telephone number; clearLoginInfo does not touch
	 * it.
	 */
	public static String LOGIN_CLEAR_PREFS_NAME = "login_info_clear_less";

	/**
	 * Caches for the server URLs, filled by the save*Url methods and the lazy getters; an empty
	 * value makes the getter reload it.
	 */
	private static String webServerUrl;
	private static String fileServerUrl;
	private static String checkUpdateServerUrl;
	private static String firstKeyServerUrl;
	private static String secondKeyServerUrl;
	/**
	 * Filled from a string resource on the first getTextPicUrl call.
	 */
	private static String textPicUrl;

	public static String SERVER_PREFS_NAME = "server_info";

	/**
	 * Serializes cookie token reads and writes and the lazy loading of server URLs.
	 */
	private static final Object lock = new Object();

	/**
	 * Created when the class loads; initPrefStore hands it the application context.
	 */
	private static SharedPrefs prefStore = new SharedPrefs(LOGIN_CLEAR_PREFS_NAME, Context.MODE_PRIVATE);

	static final SharedPrefs.Preference<String> webServerUrlPref = prefStore.preference("web_server_url", "");
	static final SharedPrefs.Preference<String> fileServerUrlPref = prefStore.preference("file_server_url", "");
	// 统计设置
	static final SharedPrefs.Preference<Boolean> statisticsDebugPref = prefStore.preference("statistics_config_is_debug",
			LogManager.getInstance().isDebugEnabled());
	// 统计设置--1页大小
	static final SharedPrefs.Preference<Integer> statisticsPageSizePref = prefStore.preference("statistics_config_page_size",
			LogProcessor.MAX_BATCH_SIZE);
	// 统计设置--1.上报环境
	static final SharedPrefs.Preference<String> statisticsStatePref = prefStore.preference("statistics_config_state",
			LogManager.getInstance().getEnvironment());
	static final SharedPrefs.Preference<String> lastXShieldConfigPref = prefStore.preference("last_x_shield_config", "");
	static final SharedPrefs.Preference<String> firstKeyServerUrlPref = prefStore.preference("first_key_server_url", "");
	static final SharedPrefs.Preference<String> secondKeyServerUrlPref = prefStore.preference("second_key_server_url", "");
	static final SharedPrefs.Preference<String> autoUpdateHotfixPref = prefStore.preference("auto_update_hotfix", "");
	static final SharedPrefs.Preference<String> checkUpdateServerUrlPref = prefStore.preference("checkupdate_server_url", "");
	/**
	 * Millisecond timestamp compared in isApkUpdateExpired; with the default 0, any current time
	 * counts as expired.
	 */
	static final SharedPrefs.Preference<Long> apkUpdateStatePref = prefStore.preference("apk_update_state", 0L);
	static final SharedPrefs.Preference<Boolean> apkDownloadStatePref = prefStore.preference("apk_download_state", false);
	/**
	 * Recent cargo names, oldest first, kept to five by addCargoGoodsName.
	 */
	static final SharedPrefs.Preference<List<String>> cargoGoodsNamePref = prefStore.preference("cargo_goods_name", new ArrayList<String>());
	
	public static List<String> getCargoGoodsNames() {
		return cargoGoodsNamePref.getValue();
	}
	
	/**
	 * Stored as a float, so precision is lost; 12.3 reads back through getTruckLoad as
	 * 12.300000190734863.
	 */
	public static void saveTruckLoad(double load) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putFloat("truck_load", (float) load);
		// commit writes synchronously before returning, and every direct writer in this class uses
		// it.
		editor.commit();
	}

	public static void saveDriverId(int driverId) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("driverId", driverId);
		editor.commit();
	}

	/**
	 * Writes the same userId key as saveLoginCredentials, so the later call wins.
	 */
	public static void saveUserId(long userId) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putLong("userId", userId);
		editor.commit();
	}

	public static void initPrefStore(Context context) {
		prefStore.setAppContext(context);
	}

	public static void saveToken(String token) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("token", token);
		editor.commit();
	}

	/**
	 * All three values go in one edit, so they are written together by a single commit.
	 */
	public static void saveLoginCredentials(String account, String password, long userId) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("account", account);
		editor.putString("password", password);
		editor.putLong("userId", userId);
		editor.commit();
	}

	/**
	 * Read by isLoggedIn, which treats a missing flag as false.
	 */
	public static void saveLoginFlag(boolean loginFlag) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("login_flag", loginFlag);
		editor.commit();
	}

	/**
	 * The bytes are stored as Base64 text because the preference holds strings; getXShieldConfig
	 * reverses this.
	 */
	public static void saveXShieldConfig(byte[] config) {
		String base64Config = Base64Codec.encode(config);
		lastXShieldConfigPref.setValue(base64Config);
	}

	/**
	 * Expects at least two entries, longitude at index 0 and latitude at index 1; a shorter array
	 * throws. Values are narrowed to float, so 116.397128 comes back as about 116.39713.
	 */
	public static void saveLocation(double[] location) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putFloat("lon", (float) location[0]);
		editor.putFloat("lat", (float) location[1]);
		editor.commit();
	}

	public static boolean isLoggedIn() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean("login_flag", false);
	}

	public static String getAccount() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
				.getString("account", "");
	}

	public static void saveLastCityId(int cityId) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("last_city_id", cityId);
		editor.commit();
	}

	/**
	 * Goes to the clear-less file, so the number survives clearLoginInfo; getTelephone reads from
	 * the same file.
	 */
	public static void saveTelephone(long telphone) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_CLEAR_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putLong("telephone", telphone);
		editor.commit();
	}

	public static void saveUserName(String userName) {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("userName", userName);
		editor.commit();
	}

	public static void setStatisticsDebug(boolean isDebug) {
		statisticsDebugPref.setValue(isDebug);
	}

	public static String getPassword() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
				.getString("password", "");
	}

	// Returns the entry of the given array that sits at the position of the current flavor
	public static String getFlavorUrl(int resId) {
		Resources res = BaseApplication.getInstance().getResources();
		String[] flavor = res.getStringArray(R.array.flavor);
		String appName = BradatraApp.getInstance2().getAppName();
		// index stays -1 when the app name matches no flavor entry, and the method then returns an
		// empty string. It also returns empty when the URL array is shorter than the flavor array.
		// For example, an app name that matches the second flavor picks urls[1].
		int index = -1;
		for (int i = 0; i < flavor.length; i++) {
			if (appName.equals(flavor[i])) {
				index = i;
				break;
			}
		}
		String url = "";
		String[] urls = res.getStringArray(resId);
		if (index > -1 && index < urls.length) {
			url = urls[index];
		}
		return url;
	}

	/**
	 * Expects a millisecond time, as isApkUpdateExpired measures hours from it.
	 */
	public static void saveApkUpdateState(long time) {
		apkUpdateStatePref.setValue(time);
	}

	public static void saveCookieToken(String token) {
		synchronized (lock) {
			SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
					Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			// The stored value carries the "SESSION=" prefix, so a token abc is read back by
			// getCookieToken as "SESSION=abc", and a null token is stored as "SESSION=null".
			editor.putString("cookie_token", "SESSION=" + token);
			editor.commit();
		}
	}

	public static void saveApkDownloadState(boolean isDowloading) {
		apkDownloadStatePref.setValue(isDowloading);
	}

	public static long getUserId() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
				.getLong("userId", 0);
	}

	public static void saveStatisticsPageSize(int size) {
		statisticsPageSizePref.setValue(size);
	}

	/**
	 * Updates the cache and the preference together. After a save, getWebServerUrl returns this
	 * value without looking at resources, while saving an empty string makes the next get fall
	 * back again. The other save*Url methods follow the same pattern.
	 */
	public static void saveWebServerUrl(String serverUrl) {
		webServerUrl = serverUrl;
		webServerUrlPref.setValue(serverUrl);
	}

	public static int getDriverId() {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getInt("driverId", 0);
	}

	public static void saveFileServerUrl(String serverUrl) {
		fileServerUrl = serverUrl;
		fileServerUrlPref.setValue(serverUrl);
	}

	public static String getToken() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
				.getString("token", "");
	}

	public static void saveCheckUpdateServerUrl(String serverUrl) {
		checkUpdateServerUrl = serverUrl;
		checkUpdateServerUrlPref.setValue(serverUrl);
	}

	public static String getUserName() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
				.getString("userName", "");

	}

	public static void saveStatisticsState(String state) {
		statisticsStatePref.setValue(state);
	}

	public static long getTelephone() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_CLEAR_PREFS_NAME, Context.MODE_PRIVATE)
				.getLong("telephone", 0);
	}

	public static void saveFirstKeyServerUrl(String serverUrl) {
		firstKeyServerUrl = serverUrl;
		firstKeyServerUrlPref.setValue(serverUrl);
	}

	public static int getLastCityId() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
				.getInt("last_city_id", 0);
	}

	public static void saveSecondKeyServerUrl(String serverUrl) {
		secondKeyServerUrl = serverUrl;
		secondKeyServerUrlPref.setValue(serverUrl);
	}

	public static void saveAutoUpdateHotfix(String hotfix) {
		autoUpdateHotfixPref.setValue(hotfix);
	}

	/**
	 * Returns a new array [lon, lat], widened from the stored floats; both are 0 if nothing was
	 * saved.
	 */
	public static double[] getLocation() {
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME,
				Context.MODE_PRIVATE);
		double[] location = new double[2];
		location[0] = prefs.getFloat("lon", 0);
		location[1] = prefs.getFloat("lat", 0);
		return location;
	}

	public static double getTruckLoad() {
		return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
				.getFloat("truck_load", 0);
	}

	// Keeps at most five recent names, dropping the oldest first
	public static void addCargoGoodsName(String goodsName) {
		// Null or empty names are ignored.
		if (!TextUtils.isEmpty(goodsName)) {
			List<String> list = cargoGoodsNamePref.getValue();
			if (list == null) {
				list = new ArrayList<>();
			} else {
				// Drops the oldest entries only when the name is new. With [a,b,c,d,e], adding f
				// removes a and gives [b,c,d,e,f]; adding c again changes nothing and does not
				// move c to the end.
				while (!list.contains(goodsName) && list.size() >= 5) {
					list.remove(0);
				}
			}
			if (!list.contains(goodsName)) {
				list.add(goodsName);
				// The list is saved only when a name was actually added.
				cargoGoodsNamePref.setValue(list);
			}
		}
	}

	public static String getCookieToken() {
		synchronized (lock) {
			// Returns an empty string if no cookie token was saved; otherwise the value includes
			// the "SESSION=" prefix.
			return BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
					.getString("cookie_token", "");
		}
	}

	public static String getWebServerUrl() {
		String url = webServerUrl;
		// The fast path reads the cache without the lock; only an empty cache takes the lock and
		// falls back to the preference, then to the flavor resource.
		if (TextUtils.isEmpty(url)) {
			synchronized (lock) {
				url = webServerUrlPref.getValue();
				if (TextUtils.isEmpty(url)) {
					url = getFlavorUrl(R.array.web_server_url);
				}
				// Saving fills both the cache and the preference. If the flavor lookup also gave
				// "", then "" is stored and the next call repeats the lookup.
				saveWebServerUrl(url);
			}
		}
		// Returns the static field that saveWebServerUrl has just set, not the local url.
		return webServerUrl;
	}

	/**
	 * Same lazy chain as getWebServerUrl, using the file_server_url resource array.
	 */
	public static String getFileServerUrl() {
		String url = fileServerUrl;
		if (TextUtils.isEmpty(url)) {
			synchronized (lock) {
				url = fileServerUrlPref.getValue();
				if (TextUtils.isEmpty(url)) {
					url = getFlavorUrl(R.array.file_server_url);
				}
				saveFileServerUrl(url);
			}
		}
		return fileServerUrl;
	}

	/**
	 * Same lazy chain as getWebServerUrl, using the checkupdate_server_url resource array.
	 */
	public static String getCheckUpdateServerUrl() {
		String url = checkUpdateServerUrl;
		if (TextUtils.isEmpty(url)) {
			synchronized (lock) {
				url = checkUpdateServerUrlPref.getValue();
				if (TextUtils.isEmpty(url)) {
					url = getFlavorUrl(R.array.checkupdate_server_url);
				}
				saveCheckUpdateServerUrl(url);
			}
		}
		return checkUpdateServerUrl;
	}

	public static String getCustomerServiceNumber() {
		return BaseApplication.getInstance().getString(R.string.customer_service_number);
	}

	/**
	 * Erases every key in the login file: token, cookie token, credentials, ids, location, truck
	 * load and last city. The clear-less file keeps the telephone and all settings.
	 */
	public static void clearLoginInfo() {
		BaseApplication.getInstance().getSharedPreferences(LOGIN_PREFS_NAME, Context.MODE_APPEND).edit()
				.clear().commit();
	}

	public static String getTextPicUrl() {
		// Loaded once from resources and then cached; this path does not take the lock.
		if (TextUtils.isEmpty(textPicUrl)) {
			textPicUrl = BradatraApp.getInstance2().getResources().getString(R.string.text_pic_url);
		}
		return textPicUrl;
	}

	// ############### 统计 ###############
	/**
	 * 获取statistics状态
	 */
	public static String getStatisticsState() {
		return statisticsStatePref.getValue();
	}

	/**
	 * 获取statistics的debug状态
	 */
	public static boolean isStatisticsDebug() {
		return statisticsDebugPref.getValue();
	}

	/**
	 * 获取statistics的pageSize
	 */
	public static int getStatisticsPageSize() {
		return statisticsPageSizePref.getValue();
	}

	public static byte[] getXShieldConfig() {
		String config = lastXShieldConfigPref.getValue();
		// Reverses the Base64 encoding done in saveXShieldConfig.
		return Base64Codec.decode(config);
	}

	// ///////////////////钥匙/////////////
	public static String getFirstKeyServerUrl() {
		String url = firstKeyServerUrl;
		if (TextUtils.isEmpty(url)) {
			synchronized (lock) {
				url = firstKeyServerUrlPref.getValue();
				if (TextUtils.isEmpty(url)) {
					url = getFlavorUrl(R.array.first_key_server_url);
				}
				saveFirstKeyServerUrl(url);
			}
		}
		return firstKeyServerUrl;
	}

	/**
	 * Same lazy chain as getWebServerUrl, using the second_key_server_url resource array.
	 */
	public static String getSecondKeyServerUrl() {
		String url = secondKeyServerUrl;
		if (TextUtils.isEmpty(url)) {
			synchronized (lock) {
				url = secondKeyServerUrlPref.getValue();
				if (TextUtils.isEmpty(url)) {
					url = getFlavorUrl(R.array.second_key_server_url);
				}
				saveSecondKeyServerUrl(url);
			}
		}
		return secondKeyServerUrl;
	}

	public static String getAutoUpdateHotfix() {
		return autoUpdateHotfixPref.getValue();
	}

	public static boolean isApkDownloadState() {
		return apkDownloadStatePref.getValue();
	}

	public static boolean isApkUpdateExpired(long time) {
		// Integer division truncates to whole hours, so a gap of 24.9 hours gives 24 and is not
		// expired, while 25 hours gives 25 and is. A time earlier than the saved one is never
		// expired.
		return (time - apkUpdateStatePref.getValue()) / (3600 * 1000) > 24;
	}
}
