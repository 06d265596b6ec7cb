/*
 * Opens the SQLite log database and builds or upgrades its tables from a list of TableDefinition
 * objects. setTables must be called before the database is first opened, because onCreate and
 * onUpgrade do nothing while the list is null. A fresh install runs every table's create SQL. An
 * upgrade creates tables newer than the old version and passes older, outdated ones to their own
 * onUpgrade.
 */
package com.lib.fentadex.common.statistics.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;

/**
 * 以下分成几种情形：
 * 1. 全新安装 — 执行onCreate创建最新版本的数据库
 * 2. 从当前版本升级到新版本 — 不在这里处理，而是到具体表类中处理
 * 3. 从较老版本升级到新版本 - 补充创建新增的表，自己原有并没升级的表内容升级到新表内容
 */
public class LogDatabaseHelper extends SQLiteOpenHelper {

    private static final String databaseName = "lib_common_log.db";

    /**
     * Version given to SQLiteOpenHelper; raising it makes onUpgrade run on databases created with
     * a lower value.
     */
    public static int databaseVersion = 4;

    private List<TableDefinition> tables;

    public LogDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    public void setTables(List<TableDefinition> tables) {
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (tables == null) {
            return;
        }

        // 初次安装，创建全部的表
        for (TableDefinition table : tables) {
            db.execSQL(table.getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (tables == null) {
            return;
        }

        for (TableDefinition table : tables) {
            // 最新加入的表，直接创建
            if (oldVersion < table.getMinVersion()) {
                String createSql = table.getCreateSql();
                // Tables with empty create SQL are skipped here.
                if (!TextUtils.isEmpty(createSql)) {
                    db.execSQL(createSql);
                }
            } else if (oldVersion < table.getVersion()) {
                // 数据库升级
                table.onUpgrade(db, oldVersion);
            }
        }
    }
}
