/*
 * Static entry point for update checks through the Umeng agent. The overloads default showToast to
 * false and Wi-Fi-only to true, then hand off to a new UpdateChecker. setListeners stores a custom
 * listener and a forced-update callback that all later checks use.
 */
package com.lib.fentadex.common.autoupdate;

import android.content.Context;

import com.umeng.update.UmengUpdateListener;

public class AutoUpdate {
    public static void checkUpdate(Context context) {
        checkUpdate(context, false);
    }

    public static void checkUpdate(Context context, boolean showToast) {
        checkUpdate(context, true, showToast);
    }

    public static void checkUpdate(Context context, boolean updateOnlyWifi, boolean showToast) {
        new UpdateChecker(context, updateOnlyWifi, showToast).runUpdate();
    }

    public static void setListeners(UmengUpdateListener updateListener, UpdateCallback forceUpdateCallback) {
        UpdateChecker.setUpdateListener(updateListener);
        UpdateChecker.setForceCallback(forceUpdateCallback);
    }

    /**
     * Called when a forced update is confirmed, in place of killing the process.
     */
    public interface UpdateCallback {
        void onConfirm();
    }
}
