/*
 * Turns database cursor rows into Location objects: parseRegions walks the rows one by one through
 * parseRegion, then sorts the list by name with RegionComparator. Both methods return null, not an
 * empty result, for a null or empty cursor.
 */
package app.company;

import android.database.Cursor;

import freight.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyCursorMapper {
	
	public static List<Location> parseRegions(Cursor cursor) {
		List<Location> infos = null;
		if (cursor != null && cursor.getCount() > 0) {
			infos = new ArrayList<Location>();
			// moveToNext starts from the cursor's current position, so rows already passed are not
			// read.
			while (cursor.moveToNext()) {
				infos.add(parseRegion(cursor));
			}
			Collections.sort(infos, new RegionComparator());
		}
		return infos;
	}
	
	public static Location parseRegion(Cursor cursor) {
		Location info = null;
		if (cursor != null && cursor.getCount() > 0) {
			String id        = cursor.getString(cursor.getColumnIndex("Id"));
			String pid       = cursor.getString(cursor.getColumnIndex("ParentId"));
			String name      = cursor.getString(cursor.getColumnIndex("Name"));
			String shortName = cursor.getString(cursor.getColumnIndex("ShortName"));
			String deep      = cursor.getString(cursor.getColumnIndex("Deep"));
			double lon       = cursor.getDouble(cursor.getColumnIndex("Lon"));
			double lat       = cursor.getDouble(cursor.getColumnIndex("Lat"));
			
			// The constructor takes latitude before longitude, the reverse of the order the
			// columns are read.
			info = new Location(id, pid, name, shortName, deep, lat, lon);
		}
		return info;
	}
}
