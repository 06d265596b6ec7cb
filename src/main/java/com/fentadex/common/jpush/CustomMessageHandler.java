/*
 * Base class that apps extend to receive push payloads: PushManager passes custom messages here as
 * a bundle, whose title, message and extra JSON are unpacked before onMessage runs. Opened
 * notifications arrive with their extras already parsed into JSON.
 */
package com.fentadex.common.jpush;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

public abstract class CustomMessageHandler {
	
	public void onMessageReceived(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
		
		onMessage(context, title, msg, extraJson);
	}
	
	protected abstract void onMessage(Context context, String title, String msg, String extras);
	
	protected abstract void onNotificationOpened(Context context, JSONObject extras);
}
