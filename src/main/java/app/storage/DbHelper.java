/*
 * Opens the SQLite database named by DATABASE_NAME and builds or upgrades its tables from the
 * DbTable list given through setMigrations. That list must be set before the database is first
 * opened, since onCreate and onUpgrade only consult it and do nothing when it is null.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.model.DbTable;

import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "acme_company.db";
    /**
     * Not final; its value counts only when the constructor passes it to SQLiteOpenHelper.
     */
    public static int DATABASE_VERSION = 2;

    private List<DbTable> migrations;


    public DbHelper(Context context) {
        // calls the super constructor, requesting the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void setMigrations(final List<DbTable> migrs) {
        this.migrations = migrs;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (migrations != null) {
            for (DbTable provider : migrations) {
                db.execSQL(provider.getCreateSql());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (migrations != null) {

            // Per table: if oldVersion is below getVersion(), the create SQL runs; otherwise, if
            // oldVersion is below getMinVersion(), the table upgrades itself. With oldVersion 1,
            // getVersion() 2 creates the table, while getVersion() 1 and getMinVersion() 2 call
            // upgrade(db, 1).
            for (DbTable provider : migrations) {
                if (oldVersion < provider.getVersion()) {
                    String string = provider.getCreateSql();
                    if (!TextUtils.isEmpty(string)) {
                        db.execSQL(string);
                    }
                } else if (oldVersion < provider.getMinVersion()) {
                    provider.upgrade(db, oldVersion);
                }
            }
        }
    }
}
