/*
 * Reads and writes Order rows through the content URI that MyCompanyProvider gives for Order,
 * using the context's ContentResolver. Both queries sort by _updateTime descending, so the first
 * row is the newest, and both close their cursor before returning. insertCompanies makes one
 * insert call per order. When no URI is available, each method does nothing and returns 0 or an
 * empty list.
 */
package app.company;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bradatra.common.data.provider.MyCompanyProvider;

import freight.OrderListResponse.Order;

import java.util.ArrayList;
import java.util.List;

public class CompanyProviderOps {

	public static long getLastUpdateTime(Context context) {
		// Stays 0 for a missing URI, a null cursor or an empty table; it becomes Long.MIN_VALUE
		// only when rows exist but moveToFirst fails.
		long lastUpdateTime = 0;
		Uri uri = MyCompanyProvider.getContentUri(Order.class);
		if (uri != null) {
			Cursor cursor = context.getContentResolver().query(uri, null, null, null,
					"_updateTime DESC");
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// Because of the descending sort, the first row holds the largest _updateTime.
					int columnIndex = cursor.getColumnIndex("_updateTime");
					lastUpdateTime = cursor.getLong(columnIndex);
				} else {
					lastUpdateTime = Long.MIN_VALUE;
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return lastUpdateTime;
	}

	public static ArrayList<Order> queryCompanies(Context context, String selection, String[] selectionArgs) {
		ArrayList<Order> companies = new ArrayList<Order>();
		Uri uri = MyCompanyProvider.getContentUri(Order.class);
		if (uri != null) {
			Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs,
					"_updateTime DESC");
			// An empty cursor fails moveToFirst, so the method returns an empty list, never null.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// Order builds itself from the cursor's current row.
					Order company = new Order(cursor);
					companies.add(company);
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return companies;
	}

	public static void insertCompanies(Context context, List<Order> companies) {
		Uri uri = MyCompanyProvider.getContentUri(Order.class);
		if (uri != null) {
			// companies must not be null; each order is a separate resolver insert, not a batch,
			// so a failure partway leaves earlier rows inserted.
			for (Order org : companies) {
				context.getContentResolver().insert(uri, org.toContentValues());
			}
		}
	}
}
