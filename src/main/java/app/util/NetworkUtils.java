/*
 * Reports network state through Android's ConnectivityManager. The static helpers fetch a manager
 * from the Context they are given. The instance methods reuse one manager held by a lazily created
 * singleton built from the application context. getInstance must be called before
 * isNetworkConnected or getActiveNetworkTypeName can be used.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 网络检测工具类
 *
 */
public class NetworkUtils {
	private ConnectivityManager connectivityManager;

	private NetworkUtils(Context context) {
		connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static NetworkUtils instance;

	/**
	 * get instance
	 * @param context - Context
	 * @return NetworkUtils
	 */
	public static NetworkUtils getInstance(Context context) {
		// Created on the first call and reused afterwards. The manager is fetched from the
		// application context rather than the passed one.
		if ( instance == null ) {
			instance = new NetworkUtils(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * get Mobile type
	 * @param context - Context
	 * @return String
	 */
	public static String getMobileNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		String networkType = "";
		// Returns "" when there is no available mobile network. GPRS and EDGE append "2g" to the
		// extra info, and UMTS and HSDPA append "3g". CDMA and EVDO map to fixed labels, LTE
		// returns the extra info alone, and any other subtype gives "unknown".
		if (networkInfo != null && networkInfo.isAvailable()) {
			switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					networkType = networkInfo.getExtraInfo()+"2g";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					networkType = networkInfo.getExtraInfo()+"2g";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					networkType = networkInfo.getExtraInfo()+"3g";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					networkType = "电信2g";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					networkType =  "电信3g";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					networkType = networkInfo.getExtraInfo();
					break;
				default:
					networkType = "unknown";
					break;
			}
		}
		return networkType;
	}

	/**
	 * open wireless settings
	 * @param activity - Activity
	 */
	public static void openWirelessSettings(Activity activity) {
		// Opens the system wireless settings screen from the given Activity.
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(intent);
	}

	// 检测网络是否已连接
	public boolean isNetworkConnected() {
		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean state =  false;
		// WiFi or mobile being connected or still connecting counts as connected. A network type
		// the device lacks returns null and is skipped.
		if (wifiInfo != null) {// 检查是否进行了WIFI连接
			state = wifiInfo.isConnectedOrConnecting();
		}

		if (mobileInfo != null) {
			// 检查是否进行了移动连接
			state = mobileInfo.isConnectedOrConnecting() || state;
		}

		return state;

	}

	public String getActiveNetworkTypeName() {
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		String typeName = "";
		// No active network gives "". Otherwise the result is the platform type name, such as
		// "WIFI" or "MOBILE".
		if (activeNetworkInfo != null) {
			typeName = activeNetworkInfo.getTypeName();
		}

		return typeName;
	}
}
