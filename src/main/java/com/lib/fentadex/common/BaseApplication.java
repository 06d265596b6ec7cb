/*
 * Base application that saves itself as a static instance, records the display metrics and, only
 * in the main process, runs the subclass startup hooks in a fixed order. The static helpers
 * convert dp to pixels from the saved metrics. startLaunchActivity finishes every tracked activity
 * and then starts the subclass's launch activity in a new task.
 */
package com.lib.fentadex.common;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.util.FileUtils;
import app.network.NetworkManager;

import core.ImageLoader;

import request.ImageRequest;

public abstract class BaseApplication extends Application {

    private static BaseApplication sInstance;
    public DisplayMetrics displayMetrics;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public abstract String getAppId();

    public abstract String getAppName();

    protected void initModules() {}

    protected abstract void initOnMainProcess();

    protected void initSecondary() {}

    protected void initDelayed() {}

    @SuppressWarnings("rawtypes")
    protected Class getLaunchActivity() {
        return null;
    }

    /**
     * Connects the image loader to the network manager before ImageRequest is initialised with it,
     * so image requests load through the network.
     */
    protected void initExtras() {
        ImageLoader imageLoader = ImageLoader.getInstance(this);
        imageLoader.setLoader(NetworkManager.getInstance(this));
        ImageRequest.init(imageLoader);
    }

    /**
     * Matches this process id against the running app processes and returns null if no entry
     * matches.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Scales by the physical vertical dpi against the 160 dpi baseline, so 10 dp at a ydpi of 320
     * gives 20 px. It needs onCreate to have run, because displayMetrics is filled there.
     */
    public static int dpToPxVertical(final int dp){
        return (int)(dp * getInstance().displayMetrics.ydpi / DisplayMetrics.DENSITY_MEDIUM);
    }

    public static int dpToPxHorizontal(final int dp){
        return (int)(dp * getInstance().displayMetrics.xdpi / DisplayMetrics.DENSITY_MEDIUM);
    }

    /**
     * Scales by the density factor instead, so 10 dp at density 2.0 gives 20 px. The int cast
     * drops any fraction.
     */
    public static int dpToPx(final int dp){
        return (int)(dp * getInstance().displayMetrics.density);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that hooks and static helpers called during startup can already reach this
        // instance.
        sInstance = this;
        FileUtils.setSubDir(getAppId());

        String curProcess = getProcessName(this);
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Other processes of the app also run this class, so the hooks run only when the process
        // name equals the package name. They run in this order: main-process init, modules,
        // secondary, extras, delayed.
        if (getPackageName().equals(curProcess)) {
            initOnMainProcess();
            initModules();
            initSecondary();
            initExtras();
            initDelayed();
        }
    }

    public void finishAllActivities() {
        ActivityStackManager.getInstance().finishAll();
    }

    /**
     * 根据Activity去启动，而不是ACTION字符串
     */
    public void startLaunchActivity() {
        Class<?> activityClazz = getLaunchActivity();
        if (activityClazz != null) {
            finishAllActivities();
            Intent intent = new Intent(getBaseContext(), activityClazz);
            // This flag is needed because the application context, not an activity, starts the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public Dialog createDialog(Context context, String msg) {
        return createDialog(context, msg, true);
    }

    public Dialog createDialog(Context context, String msg, boolean cancelable) {
        // Returns null by default, so subclasses must override it to supply a dialog.
        return null;
    }

}
