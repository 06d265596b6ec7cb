/*
 * Process-wide entry point for event logging. init() stores the context and user info provider and
 * configures the LogProcessor; after that, events are either broadcast to LogReceiver or saved and
 * sent at once. It also holds the upload URL, the debug and Wi-Fi-only switches and an optional
 * filter, which LogProcessor reads back through getInstance().
 */
package com.lib.fentadex.common.statistics;

import android.content.Context;
import android.content.Intent;

import com.lib.fentadex.common.R;
import com.lib.fentadex.common.statistics.data.LogProvider;

import log.error.NotInitException;

public class LogManager {

	/**
	 * Volatile so the double-checked creation in getInstance() publishes a fully built instance to
	 * other threads.
	 */
	private static volatile LogManager instance;

	private Context context;

	private boolean initialized;

	private boolean debugEnabled;

	private boolean wifiOnly;

	private String logUrl;

	private LogFilter filter;

	private UserInfoProvider infoProvider;

	private LogManager() {
		// The online URL is the default until another environment is chosen.
		useOnlineServer();
	}

	public static LogManager getInstance() {
		if (instance == null) {
			synchronized (LogManager.class) {
				if (instance == null) {
					instance = new LogManager();
				}
			}
		}
		return instance;
	}

	public synchronized void init(Context context, int appType, String appVersion, UserInfoProvider infoProvider) {
		// A zero app type is rejected just like a missing argument.
		if (context == null || appVersion == null || infoProvider == null || appType == 0) throw new NotInitException();

		this.context = context;
		LogProvider.initAuthority(context);

		LogProcessor logProcessor = LogProcessor.getInstance(context);
		logProcessor.setAppType(appType);
		logProcessor.setAppVersion(appVersion);
		this.infoProvider = infoProvider;
		initialized = true;
	}

	public static final String TEST_URL = "http://192.168.199.24:8080/log-web/";
	public static final String DEV_URL = "http://192.168.199.24:8080/log-web/";
	public static final String ONLINE_URL = "https://log.example/";

	public static final String ENV_DEV = "dev";
	public static final String ENV_TEST = "test";
	public static final String ENV_ONLINE = "online";

	public void setFilter(LogFilter filter) {
		this.filter = filter;
	}

	public void log(LogEventBuilder builder) {
		logEvent(builder, false);
	}

	public void logEvent(LogEventBuilder builder, boolean direct) {
		// Before init() has succeeded, events are silently dropped.
		if (initialized) {
			String logContent = builder.build().toString();
			if (direct) {
				// Direct logging saves to the database and tries an upload on the calling thread.
				LogProcessor.getInstance(context).saveLog(logContent, true);
			} else {
				Intent intent = new Intent(context.getString(R.string.fentadex_log_action));
				intent.putExtra(LogReceiver.EXTRA_DATA, logContent);
				// setPackage limits delivery to receivers inside this app.
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}
		}
	}

	public void setEnvironment(String environment) {
		// Unknown names leave the current URL unchanged.
		if (ENV_DEV.equals(environment)) {
			useDevServer();
		} else if (ENV_TEST.equals(environment)) {
			useTestServer();
		} else if (ENV_ONLINE.equals(environment)) {
			useOnlineServer();
		}
	}

	public void setDebugEnabled(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}

	public void useDevServer() {
		this.logUrl = DEV_URL;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public void useTestServer() {
		this.logUrl = TEST_URL;
	}

	public void useOnlineServer() {
		this.logUrl = ONLINE_URL;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * The system property overrides the chosen environment; LogProcessor reads this only when it
	 * first builds its service, so later changes don't reach an existing client.
	 */
	String getLogUrl() {
		// a run or test points this host at the stub server on this machine
		return System.getProperty("log.server.url", logUrl);
	}

	UserInfoProvider getInfoProvider() {
		return infoProvider;
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public LogFilter getFilter() {
		return filter;
	}

	public String getEnvironment() {
		if (DEV_URL.equals(logUrl)) {
			return ENV_DEV;
		} else if (DEV_URL.equals(logUrl)) {
			return ENV_TEST;
		} else if (ONLINE_URL.equals(logUrl)) {
			return ENV_ONLINE;
		} else {
			// Any unrecognized URL is reported as online.
			return ENV_ONLINE;
		}
	}

	public interface UserInfoProvider {
		/**
		 * 获取用户id
		 *
		 * @return 用户id
		 */
		long getUserId();

		/**
		 * 获取本地城市id
		 *
		 * @return 本地城市id
		 */
		int getLocalCityId();

		/**
		 * 获取当前坐标
		 *
		 * @return array[0] = longitude, array[1] = latitude
		 */
		double[] getLocation();
	}

}
