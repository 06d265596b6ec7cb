/*
 * Exposes SQLite tables through a content provider, one table per TableSchema object listed in
 * onCreate. Each schema's position in the static providers list is also its UriMatcher code, so
 * getTableName, getBaseUri and getType turn a matched URI back into a table by indexing that list.
 * Writes go through CompanyDbHelper and then notify the URI, so cursors returned by query, which
 * register that same URI, learn they should reload. onCreate must run before static helpers such
 * as getContentUri or deleteAll, since it fills the list.
 */
package com.bradatra.common.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.pref.CompanyDbHelper;
import freight.LocationTable;
import freight.OrderListResponse;
import freight.TableSchema;

import java.util.Arrays;
import java.util.List;

public class MyCompanyProvider extends ContentProvider {
    public static String AUTHORITY = "com.bradatra.company.provider";
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Set in onCreate; the index of each entry is the match code registered for its table name.
     */
    private static List<TableSchema> providers;

    public static Uri getContentUri(Class<? extends TableSchema> type) {
        for (TableSchema table : providers) {
            if (table.getClass() == type) {
                return Uri.parse("content://" + AUTHORITY + "/" + table.getTableName());
            }
        }

        return null;
    }

    /**
     * A negative code means no match (NO_MATCH is -1) and the size check rejects codes past the
     * list; both cases throw IllegalArgumentException.
     */
    private String getTableName(Uri uri) throws IllegalArgumentException {
        int matchResult = uriMatcher.match(uri);

        if (matchResult < 0 || providers == null || providers.size() <= matchResult) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return providers.get(matchResult).getTableName();
    }

    /**
     * The always-true selection 1=1 removes every row of each listed table, and each delete also
     * fires a change notification through delete.
     */
    public static void deleteAll(Context context) {
        for (TableSchema table : providers) {
            Uri table_uri = getContentUri(table.getClass());
            if (table_uri != null) {
                context.getContentResolver().delete(table_uri, "1=1", null);
            }
        }
    }

    /**
     * Rebuilds the table-level URI from the match code so insert can append the new row id to it.
     */
    private Uri getBaseUri(Uri uri) {
        int matchResult = uriMatcher.match(uri);
        if (matchResult < 0 || providers == null || providers.size() <= matchResult) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return Uri.parse("content://" + AUTHORITY + "/" + providers.get(matchResult).getTableName());
    }

    private void notifyUriChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    private CompanyDbHelper database;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Selection and arguments go to SQLite unchanged; the returned count is the number of rows
        // removed.
        int count = database.getWritableDatabase().delete(
                getTableName(uri),
                selection,
                selectionArgs
        );

        notifyUriChange(uri);

        return count;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        int matchResult = uriMatcher.match(uri);

        if (matchResult < 0 || providers == null || providers.size() <= matchResult) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Each registered table reports a single-item MIME type, vnd.android.cursor.item/ followed
        // by its table name.
        return "vnd.android.cursor.item/" + providers.get(matchResult).getTableName();
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTableName(uri);
        Uri baseUri = getBaseUri(uri);

        // Copies the caller's values, or uses an empty set when values is null.
        ContentValues contentValues = values != null
                ? new ContentValues(values)
                : new ContentValues();
        // replace removes any existing row that clashes on a unique constraint before inserting,
        // and returns -1 on failure, in which case null is returned and no notification is sent.
        long rowId = database.getWritableDatabase().replace(table, null, contentValues);
        Uri newUri = null;
        if (rowId >= 0) {
            newUri = ContentUris.withAppendedId(baseUri, rowId);
            // Notifies the table URI rather than the new row URI so observers of the whole table
            // reload.
            notifyUriChange(baseUri);
        }

        return newUri;
    }

    @Override
    public boolean onCreate() {
        // The order here fixes each table's match code: the first entry gets 0, the second 1.
        providers = Arrays.asList(
                new OrderListResponse.Order(),
                new LocationTable()
        );

        for (int i = 0; i < providers.size(); i++) {
            TableSchema p = providers.get(i);
            uriMatcher.addURI(AUTHORITY, p.getTableName(), i);
        }

        database = new CompanyDbHelper(getContext());
        // The same list is handed to the database helper, so the tables it manages and the URI map
        // come from one source.
        database.setMigrations(providers);

        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String tableName = getTableName(uri);
        if (!TextUtils.isEmpty(tableName)) {
            qb.setTables(tableName);
        }
        SQLiteDatabase db = database.getReadableDatabase();

        Cursor result = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // Registering the request URI lets this cursor observe the notifyChange calls that insert,
        // update and delete make for that URI.
        result.setNotificationUri(getContext().getContentResolver(), uri);

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed; observers are notified even when that number is
        // zero.
        int count = database.getWritableDatabase().update(
                getTableName(uri),
                values,
                selection,
                selectionArgs
        );

        notifyUriChange(uri);

        return count;
    }

}
