/*
 * Reads, inserts and deletes log rows through the app's content provider, using the table URI that
 * LogProvider gives for LogItem. When that URI is null each method does nothing, and the query
 * returns an empty list. Queries pick rows by send flag in time order, one page at a time, and
 * turn each row into a LogItem. Inserts and deletes go through the content resolver while a
 * provider client is held, and the client is released afterwards.
 */
package log.store;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lib.fentadex.common.statistics.data.LogProvider;

import log.model.LogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * LogItem's DAO class
 */
public class LogItemDao {

    /**
     * Pages through the rows whose send flag is 0.
     */
    public static List<LogItem> queryByFlag(Context context, int offset, int limit) {
        return queryByFlagPaged(context, 0, offset, limit);
    }

    /**
     * Returns a new list, possibly empty, never null; a query error is printed and the rows read
     * before it are kept.
     */
    public static List<LogItem> queryByFlagPaged(Context context, int flag, int offset, int limit) {
        List<LogItem> result = new ArrayList<LogItem>();
        Uri uri = LogProvider.getTableUri(LogItem.class);
        if (uri != null) {
            // The limit is appended to the sort clause as SQLite's "limit offset,count"; e.g.
            // offset 40 and limit 20 return the 41st to 60th oldest matching rows.
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    null,
                    LogItem.SEND_FLAG + " = ?", new String[]{String.valueOf(flag)},
                    LogItem.TIME + " ASC limit " + offset + "," + limit);
            try {
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        result.add(new LogItem(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public static void insert2(Context context, LogItem logItem) {
        Uri uri = LogProvider.getTableUri(LogItem.class);
        if (uri != null) {
            ContentValues values = logItem.toContentValues();
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            // Nothing is inserted when no provider client can be acquired for the URI.
            if (client != null) {
                try {
                    context.getContentResolver().insert(uri, values);
                } finally {
                    client.release();
                }
            }
        }
    }

    /**
     * Deletes the row whose primary key equals id; an unknown id matches no row.
     */
    public static void deleteById(Context context, String id) {
        Uri uri = LogProvider.getTableUri(LogItem.class);
        if (uri != null) {
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                try {
                    context.getContentResolver().delete(uri, LogItem.ID + " = ?", new String[]{id});
                } finally {
                    client.release();
                }
            }
        }
    }
}
