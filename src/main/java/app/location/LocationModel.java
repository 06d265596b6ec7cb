/*
 * Plain record for one row of the location table, filled by fromCursor from columns looked up by
 * name. parentId links a row to its parent row, and deep is its level, where 0 or below has no
 * parent in LocationRepository.findParent. isValidId treats null, empty and "0" as no location.
 */
package app.location;

import android.database.Cursor;
import android.text.TextUtils;

public class LocationModel {

    public String id;
    public String parentId;
    public String name;
    public String shortName;
    public int deep;
    public String grandId;
    public String lon;
    public String lat;
    public String status;

    public static LocationModel fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        LocationModel m = new LocationModel();
        // Each index is resolved by column name on every call, so the cursor must already sit on a
        // row and carry these exact column names.
        m.id = cursor.getString(cursor.getColumnIndex("Id"));
        m.parentId = cursor.getString(cursor.getColumnIndex("ParentId"));
        m.name = cursor.getString(cursor.getColumnIndex("Name"));
        m.shortName = cursor.getString(cursor.getColumnIndex("ShortName"));
        m.deep = cursor.getInt(cursor.getColumnIndex("Deep"));
        m.grandId = cursor.getString(cursor.getColumnIndex("GrandId"));
        m.lon = cursor.getString(cursor.getColumnIndex("Lon"));
        m.lat = cursor.getString(cursor.getColumnIndex("Lat"));
        m.status = cursor.getString(cursor.getColumnIndex("Status"));
        return m;
    }

    /**
     * Example: "12" is valid; "0", "" and null are not.
     */
    public static boolean isValidId(String id) {
        return !"0".equals(id) && !TextUtils.isEmpty(id);
    }


    @Override
    public String toString() {
        return "LocationModel{" +
                "Id='" + id + '\'' +
                ", ParentId='" + parentId + '\'' +
                ", Name='" + name + '\'' +
                ", ShortName='" + shortName + '\'' +
                ", Deep=" + deep +
                ", GrandId='" + grandId + '\'' +
                ", Lon='" + lon + '\'' +
                ", Lat='" + lat + '\'' +
                ", Status='" + status + '\'' +
                '}';
    }
}
