package com.lorvonix.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.util.SharedExecutor;

/**
 * Background work goes to the shared executor; post runs on the main thread.
 */
public final class ThreadUtil {

    private static Handler mainHandler;

    private ThreadUtil() {
    }

    public static void execute(Runnable runnable) {
        SharedExecutor.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        SharedExecutor.execute(runnable);
    }

    /**
     * Posts to the main thread; tag is the token the message carries.
     */
    public static synchronized void post(String tag, Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postAtTime(runnable, tag, SystemClock.uptimeMillis());
    }
}
