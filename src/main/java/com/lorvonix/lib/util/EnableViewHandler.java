/*
 * Handler whose every message re-enables the held view; UiUtils sends it a delayed empty message
 * to end a temporary disable.
 */
package com.lorvonix.lib.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class EnableViewHandler extends Handler {
	final View view;

	public EnableViewHandler(View view) {
	    this.view = view;
    }

	@Override
	public void handleMessage(Message msg) {
	    this.view.setEnabled(true);
    }
}
