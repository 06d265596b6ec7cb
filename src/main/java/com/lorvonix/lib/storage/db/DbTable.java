/*
 * Describes one table: the name used as SQL table and URI path, its create statement, and the
 * version range that selects creation or migration on upgrade.
 */
package com.lorvonix.lib.storage.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class DbTable {

    public static final String idColumn = "id";

    public abstract String getTableName();

    public abstract String getCreateSql();

    /**
     * 表的生命周期开始版本
     */
    public abstract int getSinceVersion();

    /**
     * 表的生命周期失效版本
     */
    public abstract int getUntilVersion();

    /**
     * 升级时旧版本号不小于getSinceVersion且小于getUntilVersion时调用
     */
    public abstract void migrate(SQLiteDatabase db, int oldVersion);

}
