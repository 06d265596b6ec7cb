package com.lorvonix.lib.crashhandler.sender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvonix.lib.crashhandler.CrashHandler;

/**
 * Receives the alarm set when the server's shut-up time ends, and uploads the stored reports.
 */
public class ShutUpOverReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.lorvonix.lib.crashhandler.action.shutup.over";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction()) && CrashHandler.get() != null) {
            CrashHandler.get().checkAndUploadCrash();
        }
    }
}
