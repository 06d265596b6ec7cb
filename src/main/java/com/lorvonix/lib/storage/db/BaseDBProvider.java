package com.lorvonix.lib.storage.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * ContentProvider base class, every concrete ContentProvider can be derived from it.
 */
public abstract class BaseDBProvider extends ContentProvider {

    /**
     * Shared by every provider instance in the process and keyed by table class, so a later
     * provider listing the same class overwrites the entry.
     */
    private static final HashMap<Class<? extends DbTable>, Uri> entryUris = new HashMap<>();

    /**
     * Matches only the exact table paths added in onCreate, with the table's array index as the
     * code; any other path, including one with a row id appended, yields NO_MATCH.
     */
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    private String authority;

    private DbTable[] tables;

    /**
     * Static and set in onCreate; the provider created last replaces it. Query, insert, update
     * and delete use the instance's own openHelper instead.
     */
    public static DBOpenHelper dbHelper;

    private DBOpenHelper openHelper;
    static Method bindMethod;

    static {

        // Looked up once when the class loads; if SQLiteProgram declares no such method, the trace
        // is printed and bindMethod stays null.
        try {
            bindMethod = SQLiteProgram.class.getDeclaredMethod("bind", int.class, Object.class);
            bindMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onCreate has run for a provider whose config lists tableCls.
     */
    public static Uri getUri(Class<? extends DbTable> tableCls) {
        return entryUris.get(tableCls);
    }

    /**
     * Called once from onCreate, which reads the config and its tables array without null checks.
     */
    protected abstract DBConfig createConfig();

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // A null selection deletes every row of the table; observers of uri are notified even when
        // nothing was deleted.
        int deleteCount = db.delete(tableName, selection, selectionArgs);
        notifyChange(uri);
        return deleteCount;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        String tableName;
        int token = matcher.match(uri);
        if (token >= 0 && tables != null && tables.length > token) {
            tableName = tables[token].getTableName();
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return "vnd.android.cursor.item/" + tableName;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        Uri contentUri = buildContentUri(uri);
        Uri insertUri = null;

        ContentValues cv = values != null ? new ContentValues(values) : new ContentValues();
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // replace removes any row that conflicts on a unique or primary key before inserting; on
        // error it returns -1, and then null is returned and nobody is notified.
        long rowId = db.replace(tableName, null, cv);
        if (rowId >= 0) {
            insertUri = ContentUris.withAppendedId(contentUri, rowId);
            notifyChange(contentUri);
        }

        return insertUri;
    }

    @Override
    public boolean onCreate() {
        DBConfig config = createConfig();
        tables = config.getTables();
        authority = config.getAuthority();

        Context context = getContext();
        // The loop index, not a running count, becomes the match code, so skipped null slots keep
        // later codes equal to their array positions and tables[token] is never null.
        for (int i = 0; i < tables.length; i++) {
            DbTable entry = tables[i];
            if (entry != null) {
                String tableName = entry.getTableName();
                entryUris.put(entry.getClass(),
                        Uri.parse("content://" + authority + "/" + tableName));
                matcher.addURI(authority, tableName, i);
            }
        }

        openHelper = new DBOpenHelper(context, config);
        dbHelper = openHelper;
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String tableName = getTableName(uri);
        if (!TextUtils.isEmpty(tableName)) {
            builder.setTables(tableName);
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor queryCursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        Context context = getContext();
        if (context != null) {
            // Lets the cursor observe the notifyChange calls that insert, update and delete make
            // on table URIs.
            queryCursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return queryCursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        String tableName = getTableName(uri);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int updateCount = db.update(tableName, values, selection, selectionArgs);
        notifyChange(uri);
        return updateCount;
    }

    private String getTableName(Uri uri) throws IllegalArgumentException {
        String tableName;
        int token = matcher.match(uri);
        if (token >= 0 && tables != null && tables.length > token) {
            tableName = tables[token].getTableName();
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tableName;
    }

    /**
     * Rebuilds the table URI from authority and table name, so query parameters on the incoming
     * URI do not reach the notification.
     */
    private Uri buildContentUri(Uri uri) {
        Uri contentUri;
        int token = matcher.match(uri);
        if (token >= 0 && tables != null && tables.length > token) {
            String tableName = tables[token].getTableName();
            contentUri = Uri.parse("content://" + authority + "/" + tableName);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return contentUri;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            cr.notifyChange(uri, null);
        }
    }
}
