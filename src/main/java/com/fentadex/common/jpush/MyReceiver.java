/*
 * Receives push broadcasts, logs each one with a dump of its extras, and branches on the intent
 * action. Custom messages go to the PushManager singleton as the raw bundle, and it calls the
 * registered handler. Opened notifications first have their extra JSON parsed, with any string
 * fields that hold JSON objects expanded in place, and then take the same route. Registration,
 * notification arrival, rich-push callbacks, connection changes and unknown actions are only
 * logged.
 */
package com.fentadex.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

	private static final String TAG = "JPush";

	private void logDebug(String message) {
		Log.d(TAG, message);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		// The log text is built before the action check, so bundleToString runs for every
		// broadcast and must cope with a null bundle.
		logDebug("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			
			logDebug("[MyReceiver] 接收Registration Id : " + regId);
			
		}else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
			logDebug("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
			PushManager.getInstance().deliverMessage(context, bundle);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
			logDebug("[MyReceiver] 接收到推送下来的通知");
			
			// getInt yields 0 when the notification ID extra is absent.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			logDebug("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

			logDebug("[MyReceiver] 用户点击打开了通知");
			String jsonExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			
			if (jsonExtra != null) {
				
				Log.d(TAG, "json - " + jsonExtra);
				
				// A zero-length extra is skipped here as well, because isEmpty also catches it.
				if (!TextUtils.isEmpty(jsonExtra)) {
					try {
						JSONObject extras = new JSONObject(jsonExtra);
						parseNestedObjects(extras);
						PushManager.getInstance().deliverNotification(context, extras);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			
			logDebug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			
			logDebug("[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			
		} else {
			
			logDebug("[MyReceiver] Unhandled intent - " + intent.getAction());
			
		}
	}

	// 将以字符串形式嵌套的 JSON 对象解析为 JSONObject
	private static void parseNestedObjects(JSONObject json) {
		// Example: {"data":"{\"id\":5}"} becomes {"data":{"id":5}}. Values that are already a
		// JSONObject or JSONArray are not descended into. Strings that start with "{" but fail to
		// parse keep their text. The names array is taken up front, so put can replace values
		// mid-loop without disturbing the walk.
		JSONArray names = json.names();
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.length(); i++) {
			String name = names.optString(i);
			Object value = json.opt(name);
			if (value instanceof String && ((String) value).trim().startsWith("{")) {
				try {
					JSONObject nested = new JSONObject((String) value);
					parseNestedObjects(nested);
					json.put(name, nested);
				} catch (JSONException e) {
					// 保留原始字符串
				}
			}
		}
	}

	// 将所有的 intent extra 数据拼成字符串
	private static String bundleToString(Bundle bundle) {

		if (bundle == null) {
			return new StringBuilder().append("null").toString();
		}

		StringBuilder sb = new StringBuilder();
		// Each key is read with the getter that matches its stored type: the notification ID as an
		// int, the connection flag as a boolean, and everything else as a string. The extra is
		// handled differently, as JSON printed one line per top-level field.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {

				// An empty extra adds nothing to the text and only logs an info line; a malformed
				// one logs an error and also adds nothing.
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}


}
