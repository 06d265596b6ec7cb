/*
 * Process-wide holder for the Context, app and user ids, the app files path, the crash-log
 * directory and the start time. The constructor derives both paths from getFilesDir, makes sure an
 * "app_crash" directory exists and records the start time. init always builds a new instance;
 * get(Context) builds one only if none exists; and get() returns the current instance or null.
 * Config and CrashHandler read everything through get().
 */
package com.lorvonix.lib.crashhandler;

import android.content.Context;

import java.io.File;

/**
 * 运行时环境
 *
 */
public class Environment {
    /**
     * volatile so that get(Context)'s double-checked locking publishes a fully built instance.
     */
    private static volatile Environment instance = null;
    private Context ctx;
    private String userId;
    private String appId;
    private String crashLogStorePath = "";
    private String appFilesPath = "";
    private long appStartTime = 0;


    public Environment(Context ctx) {
        this.ctx = ctx;

        appFilesPath = ctx.getFilesDir().getAbsolutePath();

        // If a plain file already has this name, it is deleted so that mkdirs can create the
        // directory there; the result of mkdirs is not checked.
        crashLogStorePath = ctx.getFilesDir() + File.separator + "app_crash";
        File dir = new File(this.crashLogStorePath);
        if (dir.isFile())
            dir.delete();
        if (!dir.exists())
            dir.mkdirs();
        // Milliseconds since the epoch, taken at construction, so each init resets it.
        appStartTime = System.currentTimeMillis();
    }

    public static Environment get() {
        return instance;
    }

    /**
     * The ctx argument is used only when no instance exists yet.
     */
    public static Environment get(Context ctx) {
        if (instance == null) {
            synchronized (Environment.class) {
                if (instance == null) {
                    instance = new Environment(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Unlike get(Context), this always replaces the instance, dropping any appId and userId set on
     * the previous one.
     */
    public static void init(Context ctx) {
        instance = new Environment(ctx);
    }

    public String getAppFilesPath() {
        return appFilesPath;
    }

    public String getAppId() {
        return appId;
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public String getCrashLogStorePath() {
        return crashLogStorePath;
    }

    public Context getCtx() {
        return ctx;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppFilesPath(String appFilesPath) {
        this.appFilesPath = appFilesPath;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppStartTime(long appStartTime) {
        this.appStartTime = appStartTime;
    }

    public void setCrashLogStorePath(String crashLogStorePath) {
        this.crashLogStorePath = crashLogStorePath;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
