/*
 * Reads and writes Order rows through the content provider URI that getContentUri returns for the
 * Order class, with queries sorted newest "_updateTime" first. Each method does nothing and
 * returns its default when that URI is null.
 */
package app.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bradatra.company.data.provider.MyCompanyProvider;

import app.model.OrderListPage.Order;

import java.util.ArrayList;
import java.util.List;

public class ProviderQueries {
    /**
     * Returns the "_updateTime" of the newest row; 0 when the URI or cursor is null or no rows
     * match, and Long.MIN_VALUE when the cursor reports rows but cannot move to the first.
     */
    public static long getLatestUpdateTime(final Context context) {
        long updateTime = 0;

        Uri uri = MyCompanyProvider.getContentUri(Order.class);
        if (uri != null) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, "_updateTime DESC");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    updateTime = cursor.getLong(cursor.getColumnIndex("_updateTime"));
                } else {
                    updateTime = Long.MIN_VALUE;
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }
        return updateTime;
    }

    /**
     * Always returns a list, empty when nothing matches; selection and params pass to the resolver
     * unchanged, and each row becomes an Order through its cursor constructor.
     */
    public static ArrayList<Order> queryRecords(final Context context, final String selection, final String[] params) {
        ArrayList<Order> orders = new ArrayList<Order>();
        Uri uri = MyCompanyProvider.getContentUri(Order.class);
        if (uri != null) {
            Cursor cursor = context.getContentResolver().query(uri, null, selection, params, "_updateTime DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        orders.add(new Order(cursor));
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }
        }
        return orders;
    }

    public static void insertRecords(final Context context, final List<Order> orders) {
        Uri uri = MyCompanyProvider.getContentUri(Order.class);
        if (uri != null) {
            // One resolver insert per record, with no batching; a null list throws
            // NullPointerException here.
            for (Order record : orders) {
                context.getContentResolver().insert(uri, record.toContentValues());
            }
        }
    }
}
