/*
 * Contract for a SQLite table: its name, schema versions, create statement and upgrade step.
 */
package app.model;

import android.database.sqlite.SQLiteDatabase;

public interface DbTable {
    String getTableName();

    int getVersion();

    int getMinVersion();

    void upgrade(SQLiteDatabase db, int oldVersion);

    String getCreateSql();
}
