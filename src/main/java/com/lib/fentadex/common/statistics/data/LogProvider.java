/*
 * Exposes the log tables through a ContentProvider. Each TableDefinition in the static list is
 * registered in the UriMatcher under its table name, with its list index as the match code, so a
 * content URI resolves to a table by that index. onCreate sets the authority from the package
 * name, registers the URIs and hands the same list to LogDatabaseHelper; every other operation
 * needs it to have run first. Writes go through the helper's writable database and then notify
 * observers of the URI, and queries attach that URI to the returned cursor so those observers
 * learn of changes.
 */
package com.lib.fentadex.common.statistics.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import log.model.LogItem;

public class LogProvider extends ContentProvider {

    /**
     * Default authority; initAuthority replaces it with the package name plus ".log", and
     * getTableUri uses whatever value it holds when called.
     */
    public static String authority = "com.lib.fentadex.common.statistics.log";

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private LogDatabaseHelper dbHelper;

    /**
     * A table's position in this list is its UriMatcher code, so reordering the list changes the
     * codes.
     */
    private static List<TableDefinition> tables =
            Arrays.<TableDefinition>asList(new LogItem());

    /**
     * Matches the exact runtime class, not subclasses, and returns null when no listed table has
     * that class.
     */
    public static Uri getTableUri(Class<? extends TableDefinition> clz) {
        for (TableDefinition table : tables) {
            if (table.getClass() == clz) {
                return Uri.parse("content://" + authority + "/" + table.getTableName());
            }
        }
        return null;
    }

    private String getTableName(Uri uri) throws IllegalArgumentException {
        int index = uriMatcher.match(uri);
        // The match code doubles as the list index; NO_MATCH is -1, fails the first check and
        // leads to the exception.
        if (index >= 0 && tables != null && tables.size() > index) {
            return tables.get(index).getTableName();
        }

        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    public static void initAuthority(Context context) {
        if (context == null) {
            return;
        }
        authority = context.getPackageName() + ".log";
    }

    /**
     * Rebuilds the base table URI from the matched index, so insert can append the new row id to
     * it.
     */
    private Uri buildContentUri(Uri uri) {
        int index = uriMatcher.match(uri);
        if (index >= 0 && tables != null && tables.size() > index) {
            return Uri.parse("content://" + authority + "/" + tables.get(index).getTableName());
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * 通知ContentProvider Database(的某个Table)发生了变化。
     */
    private void notifyUriChanged(Uri uri) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        context.getContentResolver().notifyChange(uri, null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An unknown URI throws from getTableName before anything is deleted; observers are
        // notified even when no rows were removed.
        int count = db.delete(getTableName(uri), selection, selectionArgs);

        notifyUriChanged(uri);

        return count;
    }

    @Override
    public String getType(Uri uri) {
        int index = uriMatcher.match(uri);
        if (index >= 0 && tables != null && tables.size() > index) {
            // Known tables report an item MIME type, for example vnd.android.cursor.item/ followed
            // by the table name.
            return "vnd.android.cursor.item/" + tables.get(index).getTableName();
        }

        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Resolving the table first makes an unknown URI fail before the database is opened.
        String tableName = getTableName(uri);

        Uri resultUri = buildContentUri(uri);
        // Works on a copy of the caller's values, or on an empty set when null is passed.
        if (values == null) {
            values = new ContentValues();
        } else {
            values = new ContentValues(values);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // replace inserts the row, or replaces a row that clashes on a unique constraint, and
        // returns -1 on failure; in that case null is returned and no one is notified.
        long rowId = db.replace(tableName, null, values);
        if (rowId >= 0) {
            Uri itemUri = ContentUris.withAppendedId(resultUri, rowId);
            notifyUriChanged(resultUri);
            return itemUri;
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The authority must be set before addURI, because matching compares against the authority
        // registered here.
        initAuthority(context);

        for (int i = 0; i < tables.size(); ++i) {
            TableDefinition table = tables.get(i);
            uriMatcher.addURI(authority, table.getTableName(), i);
        }
        // The table list is handed over before any database call, so onCreate and onUpgrade see it
        // when the helper first opens the database.
        dbHelper = new LogDatabaseHelper(context);
        dbHelper.setTables(tables);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String tableName = getTableName(uri);

        if (!TextUtils.isEmpty(tableName)) {
            queryBuilder.setTables(tableName);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);

        // Ties the cursor to the requested URI, so notifyChange from a later write tells it to
        // refresh.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Same order as delete: unknown URIs throw before the update, and observers are notified
        // whatever the row count.
        int count = db.update(getTableName(uri), values, selection, selectionArgs);
        notifyUriChanged(uri);

        return count;
    }
}
