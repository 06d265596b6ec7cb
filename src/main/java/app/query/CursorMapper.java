/*
 * Turns rows of a region cursor into CityInfo objects: readRegions walks the cursor, calls
 * readRegion for each row, then sorts the result with IdComparator.
 */
package app.query;

import android.database.Cursor;

import app.model.CityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CursorMapper {

    /**
     * Returns null, not an empty list, for a null or empty cursor; moveToNext advances from the
     * cursor's current position, so only a fresh cursor yields every row, and the rows end up
     * sorted by id rather than in cursor order.
     */
    public static List<CityInfo> readRegions(final Cursor cursor) {
        List<CityInfo> regions = null;

        if (cursor != null && cursor.getCount() > 0) {
            regions = new ArrayList<CityInfo>();
            while (cursor.moveToNext()) {
                CityInfo region = readRegion(cursor);
                regions.add(region);
            }

            Collections.sort(regions, new IdComparator());
        }
        return regions;
    }

    /**
     * Reads only the row the cursor is on; Lon is read before Lat, while the constructor takes lat
     * before lon.
     */
    public static CityInfo readRegion(final Cursor cursor) {
        CityInfo region = null;

        if (cursor != null && cursor.getCount() > 0) {
            String id = cursor.getString(cursor.getColumnIndex("Id"));
            String parentId = cursor.getString(cursor.getColumnIndex("ParentId"));
            String deep = cursor.getString(cursor.getColumnIndex("Deep"));
            String name = cursor.getString(cursor.getColumnIndex("Name"));
            String shortName = cursor.getString(cursor.getColumnIndex("ShortName"));
            double lon = cursor.getDouble(cursor.getColumnIndex("Lon"));
            double lat = cursor.getDouble(cursor.getColumnIndex("Lat"));
            region = new CityInfo(id, parentId, name, shortName, deep, lat, lon);
        }

        return region;
    }
}
