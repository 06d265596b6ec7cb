/*
 * Builds and upgrades the company SQLite database from TableSchema entries, which setMigrations
 * must supply before the database is first opened; without them no table is created. On creation
 * each schema's create SQL runs. On upgrade, schemas whose version is above the old version run
 * their create SQL, and the others run their own upgrade step when their minimum version is above
 * the old version.
 */
package app.pref;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import freight.TableSchema;

import java.util.List;

public class CompanyDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "bradatra_company.db";
	public static int DB_VERSION = 2;

	private List<TableSchema> migrations;

	public CompanyDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public void setMigrations(List<TableSchema> migrations) {
		this.migrations = migrations;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (migrations != null) {
			for (TableSchema schema : migrations) {
				db.execSQL(schema.getCreateSql());
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (migrations != null) {
			for (TableSchema schema : migrations) {
				// With oldVersion 1, a schema at version 2 is created, while a schema at version 1
				// with minimum version 3 upgrades itself instead.
				if (oldVersion < schema.getVersion()) {
					String sql = schema.getCreateSql();
					if (!TextUtils.isEmpty(sql)) {
						db.execSQL(sql);
					}
				} else if (oldVersion < schema.getMinVersion()) {
					schema.onUpgrade(db, oldVersion);
				}
			}
		}
	}
}
