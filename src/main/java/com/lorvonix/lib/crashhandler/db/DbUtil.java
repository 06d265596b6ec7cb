package com.lorvonix.lib.crashhandler.db;

import android.content.Context;

/**
 * One session over the crash database per process.
 */
public class DbUtil {
    private static final String DB_NAME = "crash_log.db";
    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
