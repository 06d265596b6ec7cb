/*
 * A process-wide singleton that holds one CustomMessageHandler and relays receiver events to it.
 * It also wraps the JPush alias and debug settings. Until init sets a handler, delivered messages
 * and notifications are dropped without notice.
 */
package com.fentadex.common.jpush;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

public class PushManager {

	private static volatile PushManager instance;

	private CustomMessageHandler listener;

	private PushManager() {

	}

	/**
	 * Double-checked locking: the volatile field lets other threads see the fully built instance.
	 */
	public static PushManager getInstance() {
		if (instance == null) {
			synchronized (PushManager.class) {
				if (instance == null) {
					instance = new PushManager();
				}
			}
		}

		return instance;
	}

	public static void setAlias(Context context, String userId) {
		// A stopped push service is resumed before the alias is set.
		if (JPushInterface.isPushStopped(context.getApplicationContext())) {
			JPushInterface.resumePush(context.getApplicationContext());
		}

		JPushInterface.setAlias(context.getApplicationContext(), userId, null);
	}

	public static void setDebugMode(boolean isDebug) {
		JPushInterface.setDebugMode(isDebug);
	}

	void deliverMessage(Context context, Bundle bundle) {
		
		if (listener != null) {
			listener.onMessageReceived(context, bundle);
		}
		
	}

	public void init(Context context, CustomMessageHandler listener) {
		JPushInterface.init(context);

		// Replaces any handler registered earlier.
		this.listener = listener;
	}

	void deliverNotification(Context context, JSONObject extras) {
		if (listener != null) {
			listener.onNotificationOpened(context, extras);
		}
	}

}
