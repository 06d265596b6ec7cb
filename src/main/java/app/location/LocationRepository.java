/*
 * Answers hierarchy queries over the "city" table of the copied location database: lookups by id,
 * parents, children, and a match by province, city and district names. Each query opens a readable
 * database from the helper and closes its own cursor. The constructor caches a root row (id "-1")
 * and then a default row (id "0"). getLocationById falls back to the cached root when no row
 * matches, so an unknown id returns the root, or null while the root is still loading. Parent and
 * child lookups can skip levels that hold a single child.
 */
package app.location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class LocationRepository {
    public static final String TABLE_NAME = "city";

    private LocationModel rootLocation;
    private LocationDbHelper dbHelper;
    private LocationModel defaultLocation;

    public LocationRepository(Context context) {
        dbHelper = new LocationDbHelper(context);
        // Order matters: the root is fetched while rootLocation is still null, so a missing "-1"
        // row yields null; the default lookup then falls back to that root.
        rootLocation = getRootLocation();
        defaultLocation = getDefaultLocation();
    }

    public LocationModel getDefaultLocation(){
        // Queries id "0" only while nothing is cached; after the constructor, the cached row is
        // returned without touching the database.
        return defaultLocation == null ? getLocationById("0") : defaultLocation;
    }

    public LocationModel getLocationById(int id) {
        return getLocationById(id + "");
    }

    public LocationModel getParent(LocationModel location) {
        return findParent(location, true);
    }

    // Skips parents that are the only child of their own parent when recursive.
    public LocationModel findParent(LocationModel item, boolean recursive){
        if (item == null || item.deep <= 0) {
            return null;
        }

        // An unknown parentId gives the root row rather than null.
        LocationModel parent = getLocationById(item.parentId);

        // Counts the parent's own children. Example: district D under city C, where D is C's only
        // child, and C under province P, which has several children. For D the parent is C, and
        // C's count is 1, so the call climbs to findParent(C) and returns P.
        Cursor cursor = dbHelper.getReadableDatabase().query(
                TABLE_NAME,
                null,
                "ParentId = ?",
                new String[]{parent.id},
                null,
                null,
                null);
        try {
            if (cursor.getCount() == 1 && recursive){
                parent = findParent(parent, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return parent;
    }

    public LocationModel getLocationById(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                TABLE_NAME,
                null,
                "Id=?",
                new String[]{id},
                null,
                null,
                null
        );

        // Starts from the cached root so a missing id yields the root; while the constructor is
        // still loading the root, this field is null.
        LocationModel location = rootLocation;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        location = LocationModel.fromCursor(cursor);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return location;
    }

    public LocationModel findByNames(String province, String city, String district) {
        return findByNames(province, city, district, false);
    }

    // Province and city are matched on their first two characters, the district on its full name.
    public LocationModel findByNames(String proviceName, String cityName, String districtName, boolean stricty) {
        if(!TextUtils.isEmpty(proviceName)){
            LocationModel provice = null;

            // Provinces are the children of the default row, listed with flattening, so a default
            // row with a single child yields that child's children instead.
            List<LocationModel> proviceList = listChildren(getDefaultLocation());
            if(proviceList != null){
                for (LocationModel item: proviceList){
                    // The first two characters of each row name must equal those of the input; the
                    // first match in query order wins, so provinces sharing a two-character prefix
                    // resolve to whichever row comes first.
                    String shortName = item.name.substring(0, 2);
                    if(proviceName.subSequence(0, 2).equals(shortName)){
                        provice = item;
                        break;
                    }
                }

                if(provice != null){
                    LocationModel city = null;
                    List<LocationModel> cityList = listChildren(provice, false);
                    // A province with a single city takes that city without comparing names, so
                    // cityName is not read in that case.
                    if(cityList.size() == 1){
                        city = cityList.get(0);
                    }else{
                        for (LocationModel item: cityList){
                            String shortName = item.name.substring(0, 2);
                            if(cityName.substring(0, 2).equals(shortName)){
                                city = item;
                                break;
                            }
                        }
                    }

                    if(city != null){
                        if(!TextUtils.isEmpty(districtName)){
                            LocationModel district = null;
                            List<LocationModel> districtList = listChildren(city, false);
                            for (LocationModel item: districtList){
                                // Districts need an exact, case-sensitive match of the full name;
                                // without a match the city itself is returned.
                                if(item.name.equals(districtName)){
                                    district = item;
                                    break;
                                }
                            }

                            if(district != null){
                                city = district;
                            }
                        }

                        // The result is the deepest level matched: district, else city, else
                        // province. Null comes back only for an empty province name or when no
                        // province matches.
                        return city;
                    }else{
                        return provice;
                    }
                }
            }

        }
        return null;
    }

    public List<LocationModel> listChildrenById(String id, boolean recursice){
        // Only the id is set, since listChildren reads nothing else from the item.
        LocationModel item = new LocationModel();
        item.id = id;
        return listChildren(item, recursice);
    }

    public LocationModel getRootLocation() {
        // While rootLocation is null this queries id "-1", and getLocationById falls back to that
        // same null field, so a missing row gives null.
        return rootLocation == null ? getLocationById("-1") : rootLocation;
    }

    public List<LocationModel> listChildren(LocationModel item){
        return listChildren(item, true);
    }

    // When recursive and there is a single child, the children of that child are listed instead.
    public List<LocationModel> listChildren(LocationModel item,boolean recursice) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                TABLE_NAME,
                null,
                "ParentId = ?",
                new String[]{item.id},
                null,
                null,
                null
        );

        // The returned list is never null; it is empty when nothing matches and may be partial if
        // reading a row fails.
        List<LocationModel> list = new LinkedList<>();
        if (cursor != null) {
            try {
                // Example: if the item has exactly one child X, the list holds X's children and
                // not X itself; with zero or several children, those rows are listed directly.
                // Only one level is skipped per call.
                if(recursice && cursor.getCount() == 1){
                    cursor.moveToFirst();
                    LocationModel loc = LocationModel.fromCursor(cursor);

                    Cursor cursorChild = db.query(
                            TABLE_NAME,
                            null,
                            "ParentId = ?",
                            new String[]{loc.id},
                            null,
                            null,
                            null
                    );

                    try {
                        while (cursorChild.moveToNext()){
                            list.add(LocationModel.fromCursor(cursorChild));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cursorChild.close();
                    }
                }else{
                    while (cursor.moveToNext()) {
                        list.add(LocationModel.fromCursor(cursor));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return list;
    }

    public List<LocationModel> listChildrenById(String id){
        return  listChildrenById(id, true);
    }

    public boolean hasChildren(LocationModel item) {
        // Uses the flattening variant, so an item whose only child has no children counts as
        // having none.
        return listChildren(item).size() > 0;
    }

    public boolean hasParent(LocationModel item) {
        // False for a row at deep 0 or below, and also when a chain of single-child parents climbs
        // to a row at level 0.
        return getParent(item) != null;
    }

}
