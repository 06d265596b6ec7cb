/*
 * Runnable that shows a toast with literal message text and the given duration, posted by UiUtils
 * to the main looper when the caller is on another thread.
 */
package com.lorvonix.lib.util;

import android.content.Context;
import android.widget.Toast;

public final class StringToastTask implements Runnable {
	final int duration;
	final String message;
	final Context context;
    public StringToastTask(Context context, String message, int duration) {
	    this.context = context;
	    this.message = message;
	    this.duration = duration;
    }

    @Override
    public void run() {
	    Toast.makeText(context, message, duration).show();
    }
}
