/*
 * Turns event JSON into stored log rows and uploads them in batches. saveLog() adds shared device,
 * user and app fields, applies the optional filter and inserts a row with flag 0, then sends
 * pending rows now or on a background task. sendPendingLogs() checks connectivity and the
 * Wi-Fi-only setting, reads up to MAX_BATCH_SIZE rows, and uploads only when the batch is full or
 * the last send is older than FLUSH_INTERVAL_MS. upload() posts one deflated JSON array, and
 * onLogsSent() deletes the accepted rows. The singleton holds the app context, app type and
 * version, and a lazily built service.
 */
package com.lib.fentadex.common.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.util.ThreadUtil;

import app.http.ApiResponse;
import app.http.ServiceConfig;
import app.http.ServiceFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import com.lib.fentadex.common.statistics.data.ApiResult;
import com.lib.fentadex.common.statistics.data.UserDataKeys;

import log.Logger;
import log.model.LogItem;
import log.net.LogApi;
import log.store.LogItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogProcessor {

	private static final String TAG = "LogProcessor";

	private Context context;

	private static LogProcessor instance = null;

	private LogApi service;

	public static int MAX_BATCH_SIZE = 10;

	private int appType;

	private String appVersion;

	/**
	 * Five minutes; a partial batch waits this long after the last send.
	 */
	private static final long FLUSH_INTERVAL_MS = 300000;

	private LogProcessor(Context context) {
		this.context = context;
	}

	/**
	 * Stores the application context rather than the caller's; the first call also sets up the
	 * user data preference store.
	 */
	static LogProcessor getInstance(Context context) {
		if (instance == null) {
			Context applicationContext = context.getApplicationContext();
			instance = new LogProcessor(applicationContext);
			UserDataKeys.userDataPrefs.init(applicationContext);
		}
		return instance;
	}

	/**
	 * 将request body压缩
	 *
	 * @param body 原始的requestbody
	 * @return 压缩后的requestbody
	 */
	private RequestBody gzipBody(final RequestBody body) {
		return new DeflateRequestBody(this, body);
	}

	/**
	 * Only keys the event doesn't already carry are filled in, so a caller can override any of
	 * them; a null object is ignored.
	 */
	private void addCommonFields(JSONObject object) throws JSONException {
		if (object != null) {
			LogManager.UserInfoProvider provider = LogManager.getInstance().getInfoProvider();

			double[] location = provider.getLocation();
			// A location of exactly 0,0 counts as no fix and is left out; arrays that aren't
			// exactly two long are skipped too.
			if (location != null && location.length == 2 && (location[0] != 0 || location[1] != 0)) {
				putIfAbsentDouble(object, "longitude", location[0]);
				putIfAbsentDouble(object, "latitude", location[1]);
			}

			putIfAbsentLong(object, "user_id", provider.getUserId());
			putIfAbsentLong(object, "local_city_id", provider.getLocalCityId());
			// A fresh UUID is added unless the event already has one; saveLog() passes this log_id
			// to the stored LogItem.
			putIfAbsentString(object, "log_id", UUID.randomUUID().toString());
			putIfAbsentLong(object, "timestamp", System.currentTimeMillis());
			putIfAbsentString(object, "platform", "android");
			putIfAbsentString(object, "platform_version", Build.VERSION.RELEASE);
			putIfAbsentString(object, "device_type", Build.BRAND);
			putIfAbsentString(object, "device_model", Build.MODEL);
			putIfAbsentString(object, "network", getNetworkType());
			putIfAbsentString(object, "mac", DeviceUtil.getMac(context));
			putIfAbsentString(object, "android_id", DeviceUtil.getAndroidId(context));
			putIfAbsentString(object, "imei", DeviceUtil.getImei(context));
			putIfAbsentString(object, "app_version", appVersion);
			putIfAbsentLong(object, "app_type", appType);
		}
	}

	private void putIfAbsentDouble(JSONObject jsonObject, String key, double value) throws JSONException {
		if (!jsonObject.has(key)) {
			jsonObject.put(key, value);
		}
	}

	private void putIfAbsentLong(JSONObject jsonObject, String key, long value) throws JSONException {
		if (!jsonObject.has(key)) {
			jsonObject.put(key, value);
		}
	}

	private void putIfAbsentString(JSONObject jsonObject, String key, String value) throws JSONException {
		if (!jsonObject.has(key)) {
			jsonObject.put(key, value);
		}
	}

	/**
	 * Runs after every upload attempt, so the send time is updated even when processed is null
	 * after a failure; rows are deleted only for an accepted batch.
	 */
	private void onLogsSent(List<LogItem> logItems) {
		UserDataKeys.lastLogSendTime.set(System.currentTimeMillis());
		if (logItems != null && logItems.size() > 0) {
			boolean debugEnabled = LogManager.getInstance().isDebugEnabled();
			for (LogItem item : logItems) {
				LogItemDao.deleteById(context, item.getId());
				if (debugEnabled) {
					Log.i(TAG, "sent log data:\n" + item.getMeta());
				}
			}
		}
	}

	/**
	 * Built once and cached; the debug level and log URL are read at that moment, so later changes
	 * to either don't affect it.
	 */
	private LogApi getService() {
		if (service == null) {
			OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

			okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
			if (LogManager.getInstance().isDebugEnabled()) {
				logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
			} else {
				logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
			}
			clientBuilder.addInterceptor(logging);

			List converterFactories = new ArrayList<>();
			converterFactories.add(retrofit2.converter.gson.GsonConverterFactory.create());

			service = ServiceFactory.create(new ServiceConfig(LogManager.getInstance().getLogUrl(), converterFactories, clientBuilder), LogApi.class);
		}
		return service;
	}

	private void debugLog(String message) {
		if (LogManager.getInstance().isDebugEnabled()) {
			Logger.info(message);
		}
	}

	public List<LogItem> upload(List<LogItem> res) {
		List<LogItem> handledList = new ArrayList<>();
		if (res != null && !res.isEmpty()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < res.size(); i++) {
				LogItem logItem = res.get(i);
				if (logItem != null) {
					try {
						if (!TextUtils.isEmpty(logItem.getMeta())) {
							array.put(new JSONObject(logItem.getMeta()));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Every row is marked handled, including those with empty or unparsable meta, so a
				// successful upload deletes those rows too.
				handledList.add(res.get(i));
			}
			try {
				LogApi logApi = getService();
				MediaType body = MediaType.parse("application/json; charset=utf-8");
				String jsonString = array.toString();
				debugLog("params:" + jsonString);
				// The JSON is encoded as UTF-8 and deflated by DeflateRequestBody before being
				// sent through execute2().
				ApiResponse<ApiResult> apiResponse = logApi.uploadLogs(gzipBody(RequestBody.create(body, jsonString.getBytes("UTF-8")))).execute2();
				if (apiResponse != null) {
					ApiResult result = apiResponse.getBody();
					debugLog("response body:" + result);
					// Only a body whose result is 1 counts as accepted; anything else falls
					// through to the failure path.
					if (result != null && result.getResult() == 1) {
						return handledList;
					}
				} else {
					debugLog("response is null");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null, unlike the empty list returned for empty input, marks a failed request.
			handledList = null;
		}
		return handledList;
	}

	/**
	 * Synchronized on the singleton, so concurrent callers run one at a time and don't read the
	 * same pending rows.
	 */
	synchronized void sendPendingLogs() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo currentInfo = connectivityManager.getActiveNetworkInfo();
		if (currentInfo == null || !currentInfo.isConnected()) {
			if (LogManager.getInstance().isDebugEnabled()) {
				Log.i(TAG, "send old log data stopped! none network!");
			}
			return;
		}

		if (LogManager.getInstance().isWifiOnly()) {
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo == null || !networkInfo.isConnected()) {
				if (LogManager.getInstance().isDebugEnabled()) {
					Log.i(TAG, "send old log data stopped! network is not wifi!");
				}
				return;
			}
		}

		List<LogItem> logItems = LogItemDao.queryByFlag(context, 0, MAX_BATCH_SIZE);
		if (logItems == null || logItems.isEmpty()) {
			return;
		}

		// Example: with 4 pending rows and a last send 2 minutes ago, neither condition holds and
		// nothing is sent; 10 rows, or a last send over 5 minutes ago, starts the loop.
		boolean normalChange = (System.currentTimeMillis() - UserDataKeys.lastLogSendTime.get()) > FLUSH_INTERVAL_MS;
		boolean batchChange = logItems.size() >= MAX_BATCH_SIZE;

		if (!normalChange && !batchChange) {
			return;
		}

		// Keeps uploading batches until one fails or no rows with flag 0 remain; the time check
		// isn't repeated inside the loop.
		while (true) {
			List<LogItem> processed = upload(logItems);
			onLogsSent(processed);

			if (processed == null || processed.isEmpty()) {
				break;
			}
			logItems = LogItemDao.queryByFlag(context, 0, MAX_BATCH_SIZE);
			if (logItems.isEmpty()) {
				break;
			}
		}
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void log(String data) {
		saveLog(data, false);
	}

	/**
	 * jsonObject stays null only when the data doesn't parse; if addCommonFields fails partway,
	 * the partly filled object is still saved.
	 */
	public void saveLog(String data, boolean sendNow) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(data);
			addCommonFields(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			LogFilter filter = LogManager.getInstance().getFilter();
			// An event the filter rejects is dropped before it reaches the database.
			if (filter != null && !filter.accept(jsonObject)) {
				return;
			}
			LogItem logItem = new LogItem(jsonObject.optString("log_id"), jsonObject.toString(), 0);
			LogItemDao.insert2(context, logItem);
			debugLog("save log data into db:\n" + data);
			if (sendNow) {
				try {
					sendPendingLogs();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Otherwise the send runs on a background task, so the caller doesn't wait on the
				// network.
				ThreadUtil.execute(new SendOldLogsTask(this));
			}
		}
	}


	public String getNetworkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo currentInfo = connectivityManager.getActiveNetworkInfo();
		String network;
		if (currentInfo != null) {
			network = String.format("%s|%s", currentInfo.getTypeName(), currentInfo.getSubtypeName());
		} else {
			network = "connection_lost";
		}
		return network;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
