package com.lorvonix.lib.crashhandler.db;

import android.database.sqlite.SQLiteDatabase;

import greendao.AbstractDaoSession;

import identityscope.IdentityScopeType;

import internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig crashLogDaoConfig;

    private final CrashLogDao crashLogDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Throws a NullPointerException if DaoMaster never registered CrashLogDao, since the map
        // lookup then returns null.
        crashLogDaoConfig = daoConfigMap.get(CrashLogDao.class).a();
        crashLogDaoConfig.a(type);

        crashLogDao = new CrashLogDao(crashLogDaoConfig, this);

        // Registration lets session-level calls find this DAO by entity class.
        registerDao(CrashLog.class, crashLogDao);
    }

    public void clear() {
        crashLogDaoConfig.b().a();
    }

    public CrashLogDao getCrashLogDao() {
        return crashLogDao;
    }

}
