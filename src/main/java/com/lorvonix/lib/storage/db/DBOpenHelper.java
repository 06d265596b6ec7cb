/*
 * Creates and upgrades the schema from a DBConfig's table list. On a fresh database onCreate runs
 * each non-null table's create statement. On upgrade, a table is created if it first appears after
 * the old version, or passed to its migrate method while the old version is still below its until
 * version.
 */
package com.lorvonix.lib.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class DBOpenHelper extends SQLiteOpenHelper {
    private DbTable[] tables;

    public DBOpenHelper(Context context, DBConfig config) {
        super(context, config.getDbName(), null, config.getVersion());
        setTables(config.getTables());
    }

    public void setTables(DbTable[] tables) {
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (tables != null) {
            for (DbTable table : tables) {
                if (table == null) {
                    continue;
                }
                db.execSQL(table.getCreateSql());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (tables != null) {
            for (DbTable table : tables) {
                if (table == null) {
                    continue;
                }
                // With oldVersion 2: a table since 3 is created, one since 1 until 4 gets
                // migrate(db, 2), and one since 1 until 2 is left alone.
                if (oldVersion < table.getSinceVersion()) {
                    String sql = table.getCreateSql();
                    if (!TextUtils.isEmpty(sql)) {
                        db.execSQL(sql);
                    }
                } else if (oldVersion < table.getUntilVersion()) {
                    table.migrate(db,oldVersion);
                }
            }
        }
    }
}
