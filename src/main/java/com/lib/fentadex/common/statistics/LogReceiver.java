/*
 * Broadcast receiver that, when the action matches the logging action, stores the event data sent
 * by LogManager. For any other action it starts a background send of pending logs.
 */
package com.lib.fentadex.common.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lib.fentadex.common.R;
import com.lorvonix.lib.util.ThreadUtil;

public class LogReceiver extends BroadcastReceiver {

	public static final String EXTRA_DATA = "data";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = context.getString(R.string.fentadex_log_action);
		final LogProcessor processor = LogProcessor.getInstance(context);
		if (intent.getAction().equals(action)) {
			processor.log(intent.getStringExtra(EXTRA_DATA));
		} else {
			ThreadUtil.execute(new ReceiverSendTask(this,processor));
		}
	}
}
