/*
 * Gives each session its own CrashLogDao. The constructor copies the master's config, attaches an
 * identity scope of the requested type and registers the DAO for CrashLog entities; clear empties
 * that scope.
 */
package com.lorvonix.lib.crashhandler.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig crashLogDaoConfig;

    private final CrashLogDao crashLogDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions that share the
        // same master config.
        crashLogDaoConfig = daoConfigMap.get(CrashLogDao.class).clone();
        crashLogDaoConfig.initIdentityScope(type);

        crashLogDao = new CrashLogDao(crashLogDaoConfig, this);

        registerDao(CrashLog.class, crashLogDao);
    }

    public void clear() {
        crashLogDaoConfig.getIdentityScope().clear();
    }

    public CrashLogDao getCrashLogDao() {
        return crashLogDao;
    }

}
