/*
 * Contract for a table class: its name, its CREATE statement, its version numbers and an upgrade
 * hook that receives the old version.
 */
package freight;

import android.database.sqlite.SQLiteDatabase;

public interface TableSchema {
	int getMinVersion();
	int getVersion();
	String getTableName();
	String getCreateSql();
	void onUpgrade(SQLiteDatabase db, int oldVersion);
}
