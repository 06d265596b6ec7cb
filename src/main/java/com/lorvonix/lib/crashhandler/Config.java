/*
 * Holds the crash-upload base URLs, the upload path, preference keys and limits, and reads and
 * writes three settings: log live time, maximum upload count and a mute-until time. These settings
 * live in a preference store named SHARED_PRE_NAME, accessed through PreferenceUtil. Every getter
 * and setter gets its Context through Environment.get(). Until Environment has been initialized,
 * the getters return their defaults and the setters do nothing, so the value is lost. A new
 * PreferenceUtil is made on each call, and this class keeps no state of its own.
 */
package com.lorvonix.lib.crashhandler;

import android.content.Context;

import preference.PreferenceUtil;

/**
 * 配置
 *
 */
public class Config {
    public static final String ONLINE_URL = "http://applog.example/";
    public static final String DEV_URL = "http://203.0.113.50:8088/";
    public static final String TEST_URL = "http://203.0.113.50:8088/";


    public static final String POST_REPORT_URL = "upload/uploadCrushLog";
    public static final String SHARED_PRE_NAME = "crash_upload_config";
    public static final String KEY_MAX_LOG_COUNT = "max_upload_log_count";
    public static final String KEY_LOG_LIVE_TIME = "log_live_time";
    public static final String KEY_SHUTUP_UNTILE_TIME = "shut_up_until_time";

    /**
     * Used when no maximum upload count has been saved.
     */
    public static final int DEFAULT_UPLOAD_MAX_LOG_COUNT = 20;
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, or one day; this product fits in an int, so widening it to
     * long is exact.
     */
    public static final long DEFAULT_LIVE_TIME = 24 * 3600 * 1000;


    // 检查相同crash日志重复次数的时间范围
    public static final int MINUTE_CHECK_SPAN = 60;    // 以分钟为单位


    /**
     * 相同的错误上传数量
     */
    public static final int TOP_COUNT_OF_SAME_ERROR = 1;

    /**
     * 错误日志的栈深度
     */
    public static final int MAX_LOG_LINES = 100;

    /**
     * 获取日志存活时间
     */
    public static long getLogLiveTime() {
        // Before CrashHandler has run Environment.init, there is no Context, and the one-day
        // default is returned.
        if (Environment.get() != null) {
            Context ctx = Environment.get().getCtx();
            PreferenceUtil preferenceUtil = new PreferenceUtil(ctx, SHARED_PRE_NAME);
            long res = preferenceUtil.getLong(KEY_LOG_LIVE_TIME, DEFAULT_LIVE_TIME);
            return res;
        }
        return DEFAULT_LIVE_TIME;
    }

    /**
     * 获取最大日志量上传个数配置
     */
    public static int getMaxLogCount() {
        if (Environment.get() != null) {
            Context ctx = Environment.get().getCtx();
            PreferenceUtil preferenceUtil = new PreferenceUtil(ctx, SHARED_PRE_NAME);
            // Returns 20 until saveMaxLogCount has stored another value.
            int res = preferenceUtil.getInt(KEY_MAX_LOG_COUNT, DEFAULT_UPLOAD_MAX_LOG_COUNT);
            return res;
        }
        return DEFAULT_UPLOAD_MAX_LOG_COUNT;
    }

    /**
     * Returns the timestamp stored by saveShutupUntilTime, in whatever units the caller saved it;
     * the result is 0 when nothing is stored or Environment is absent.
     */
    public static long getShutupUntilTime()
    {
        if (Environment.get() != null) {
            Context ctx = Environment.get().getCtx();
            PreferenceUtil preferenceUtil = new PreferenceUtil(ctx, SHARED_PRE_NAME);
            long res = preferenceUtil.getLong(KEY_SHUTUP_UNTILE_TIME, 0L);
            return res;
        }
        return 0L;
    }

    /**
     * 保留日志存活时间
     */
    public static void saveLogLiveTime(long time) {
        // Without an Environment the write is skipped silently, so a later getLogLiveTime still
        // returns the default.
        if (Environment.get() != null) {
            Context ctx = Environment.get().getCtx();
            PreferenceUtil preferenceUtil = new PreferenceUtil(ctx, SHARED_PRE_NAME);
            preferenceUtil.putLong(KEY_LOG_LIVE_TIME, time);
        }
    }

    /**
     * 保存最大上传的日志量限制
     */
    public static void saveMaxLogCount(int max) {
        if (Environment.get() != null) {
            Context ctx = Environment.get().getCtx();
            PreferenceUtil preferenceUtil = new PreferenceUtil(ctx, SHARED_PRE_NAME);
            preferenceUtil.putInt(KEY_MAX_LOG_COUNT, max);
        }
    }

    public static void saveShutupUntilTime(long time)
    {
        // Stores under the same key that getShutupUntilTime reads, so the two calls form a pair.
        if (Environment.get() != null) {
            Context ctx = Environment.get().getCtx();
            PreferenceUtil preferenceUtil = new PreferenceUtil(ctx, SHARED_PRE_NAME);
            preferenceUtil.putLong(KEY_SHUTUP_UNTILE_TIME, time);
        }
    }
}
