/*
 * Wraps a click listener so a click passes only when more than the throttle's interval has elapsed
 * since the last accepted click. The timestamp lives in the shared ThrottledClick; since it starts
 * at 0, the first click passes.
 */
package com.lorvonix.lib.util;

import android.view.View;

class ThrottledClickListener implements View.OnClickListener {
	final UiUtils.ThrottledClick throttle;
	final View.OnClickListener listener;

	ThrottledClickListener(UiUtils.ThrottledClick throttle, View.OnClickListener clickListener) {
	    this.throttle = throttle;
	    this.listener = clickListener;
    }

    @Override
	public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - throttle.lastClickTime > throttle.intervalMillis) {
            if (listener != null) {
                listener.onClick(v);
            }
            // The time is recorded even when listener is null, so the window still applies. With
            // interval 500 and a click accepted at t=1000, a click at t=1400 is dropped (400 is
            // not over 500) and one at t=1501 passes.
            throttle.lastClickTime = currentTimeMillis;
        }
    }
}
