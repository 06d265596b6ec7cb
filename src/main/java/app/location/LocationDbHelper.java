/*
 * Opens the bundled location database. The constructor copies the raw resource into place right
 * after the helper is built, so the schema and rows come from that file and onCreate stays empty.
 * Since the copy runs only when no file exists, a database already on disk is kept as it is.
 */
package app.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.R;
import app.dbutil.DatabaseCopier;

public class LocationDbHelper extends SQLiteOpenHelper {

    private Context appContext;

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "location.db";

    public LocationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        appContext = context;

        copyDatabase(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static void copyDatabase(Context context){
        DatabaseCopier.copyRawToDatabase(
                context,
                R.raw.place,
                DATABASE_NAME
        );
    }
}
