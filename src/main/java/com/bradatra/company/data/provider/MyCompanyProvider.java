/*
 * A content provider over the SQLite database from DbHelper, with one URI per DbTable registered
 * in onCreate. A table's position in the tables list is also its UriMatcher code. Every operation
 * maps a URI back to a table name by that index and throws IllegalArgumentException for a URI that
 * matches nothing. Writes notify observers of the URI, and query cursors watch the queried URI, so
 * registered readers reload after changes.
 */
package com.bradatra.company.data.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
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

import app.model.DbTable;
import app.model.LocationTable;
import app.model.OrderListPage;
import app.storage.DbHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 需要持久化到客户端的数据由该Provider处理
 */
public class MyCompanyProvider extends ContentProvider{

    public static String authority = "com.bradatra.company.provider";
    /**
     * Static and filled only in onCreate, so getContentUri and clearAll need the provider to have
     * been created first.
     */
    private static List<DbTable> tables;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private DbHelper dbHelper;

    public static Uri getContentUri(Class<? extends DbTable>clazz){
        for (DbTable table : tables) {
            // Compares exact runtime classes, so a subclass of a registered table finds nothing
            // and null is returned.
            if(table.getClass() == clazz){
                Uri uri  = Uri.parse("content://" + authority + "/" + table.getTableName());
                return uri;
            }
        }
        return null;
    }

    private String getTableName(Uri uri) throws IllegalArgumentException{
        int index = uriMatcher.match(uri);
        // match gives NO_MATCH (-1) for an unknown URI, and the size check guards an index outside
        // the list.
        if(index < 0 || tables == null || tables.size() <= index){
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tables.get(index).getTableName();
    }

    public static void clearAll(Context context){
        for (DbTable table : tables) {
            Uri uri = getContentUri(table.getClass());
            if(uri != null){
                // The selection "1=1" matches every row. Going through the resolver routes each
                // table to delete below, which also notifies observers.
                context.getContentResolver().delete(uri,"1=1",null);
            }
        }
    }

    /**
     * Rebuilds the table's base URI from the matched index; insert appends the new row id to it.
     */
    private Uri buildUriForTable(Uri uri){
        int index = uriMatcher.match(uri);
        if(index < 0 || tables == null || tables.size() <= index){
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return Uri.parse("content://" + authority + "/" + tables.get(index).getTableName());
    }

    private void notifyChanged(Uri uri){
        Context context = getContext();
        // getContext can be null before the provider is attached, and then no notification is
        // sent.
        if(context != null){
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        int result = db.delete(tableName,selection,selectionArgs);
        notifyChanged(uri);
        return result;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        int index = uriMatcher.match(uri);
        if(index < 0 || tables == null || tables.size() <= index){
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Every table is reported as a single-item cursor type (vnd.android.cursor.item), with the
        // table name as subtype.
        return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + tables.get(index).getTableName();
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        Uri contentUri = buildUriForTable(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Works on a copy, so the caller's ContentValues is left unchanged; null values become an
        // empty set.
        ContentValues v = values != null ? new ContentValues(values) : new ContentValues();
        // replace deletes any row that clashes on a unique key and then inserts, so inserting an
        // existing key overwrites it. It returns -1 on failure, and then null is returned and
        // nothing is notified.
        long rowId = db.replace(tableName, null, v);
        Uri insertUri = null;
        if (rowId >= 0) {
            insertUri = ContentUris.withAppendedId(contentUri, rowId);
            notifyChanged(contentUri);
        }
        return insertUri;
    }

    @Override
    public boolean onCreate() {
        // List order fixes the match codes: Order gets 0 and LocationTable gets 1.
        tables = Arrays.asList(new DbTable[]{
            new OrderListPage.Order(),new LocationTable()
        });

        for(int i = 0; i < tables.size();i++){
            DbTable table = tables.get(i);
            uriMatcher.addURI(authority,table.getTableName(),i);
        }
        dbHelper = new DbHelper(getContext());
        // The same table list is handed to DbHelper to drive its migrations.
        dbHelper.setMigrations(tables);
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
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the queried URI, so a later notifyChange on that URI makes observers
        // requery.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        int count = db.update(tableName, values, selection, selectionArgs);
        notifyChanged(uri);
        return count;
    }

}
