package com.lorvonix.lib.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Re-enables the held view on any message. The message contents are ignored.
 */
final class EnableViewHandler extends Handler {
	final View view;

	EnableViewHandler(View view) {
	    this.view = view;
    }

	@Override
	public void handleMessage(Message msg) {
	    this.view.setEnabled(true);
    }
}
