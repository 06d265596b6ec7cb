// Stand-in for the Baidu map SDK initializer (com.baidu.mapapi.SDKInitializer): keeps the application
// context so the location/geocoder/POI stand-ins can read the app's bundled place database.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		return sContext;
	}
}
