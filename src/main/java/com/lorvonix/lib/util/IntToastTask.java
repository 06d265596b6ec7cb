/*
 * Runnable that shows a toast from a string resource id with the given duration; UiUtils posts it
 * to the main looper when called off the main thread.
 */
package com.lorvonix.lib.util;

import android.content.Context;
import android.widget.Toast;

final class IntToastTask implements Runnable {
	final int duration, resId;
	final Context context;
    IntToastTask(Context context, int resId, int duration) {
	    this.context = context;
	    this.resId = resId;
	    this.duration = duration;
    }

    @Override
    public void run() {
	    Toast.makeText(context, resId, duration).show();
    }
}
