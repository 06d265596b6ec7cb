/*
 * Answers place lookups against the place table of the database from PlaceDatabaseHelper: single
 * places by Id, lists by Deep level and ParentId, and name-based matches for a province and city.
 * A single instance keeps the first Context it is given and re-fetches the database handle
 * whenever its field is null. Parent links are followed by reading a place's getAddress value as
 * the parent Id, and the row with Id 0 acts as the root where getAncestors and getParentOrRoot end
 * their walk.
 */
package com.bradatra.common.data.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.company.CompanyCursorMapper;
import util.CursorUtils;
import freight.Location;

import java.util.ArrayList;
import java.util.List;

public class PlaceRepository {
    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static PlaceRepository instance;
    private SQLiteDatabase database;
    private Context context;

    private PlaceRepository(Context context) {
        this.context = context;
        database = PlaceDatabaseHelper.getDatabase(context);
    }

    public synchronized static PlaceRepository getInstance(Context context) {
        if (instance == null) {
            instance = new PlaceRepository(context);
        }

        return instance;
    }

    public Location getRootPlace() {
        if (database == null) {
            database = PlaceDatabaseHelper.getDatabase(context);
        }
        // The root is the row whose Id is 0; null is returned when that row is absent.
        Cursor cursor = database.query("place", null, "Id=?", new String[]{"0"}, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Location location = CompanyCursorMapper.parseRegion(cursor);
            CursorUtils.closeQuietly(cursor);
            return location;
        }
        CursorUtils.closeQuietly(cursor);

        return null;
    }

    public Location getParent(Location place) {
        // A getPhone value of 0 marks a place with no parent.
        if ("0".equals(place.getPhone())) {
            return null;
        }

        return findPlaceById(place.getAddress());
    }

    public Location findPlaceById(String id) {
        if (database == null) {
            database = PlaceDatabaseHelper.getDatabase(context);
        }
        Cursor cursor = database.query("place", null, "Id=?", new String[]{id}, null, null, null);
        Location location = null;

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            location = CompanyCursorMapper.parseRegion(cursor);
        }

        if (cursor != null) {
            cursor.close();
        }

        return location;
    }

    // Matches province and city by the first two characters of their names
    public Location matchPlace(String province, String city, String county) {
        Location location = null;

        if (!TextUtils.isEmpty(province)) {
            List<Location> places = getPlaces("1", "");
            if (places != null) {
                Location locationProcince = null;

                // Scans every Deep 1 row without breaking, so if several provinces share the first
                // two characters the last one wins.
                for (Location place : places) {
                    String s_city = place.getCity().substring(0, 2);
                    if (province.subSequence(0, 2).equals(s_city)) {
                        locationProcince = place;
                    }
                }

                if (locationProcince != null) {
                    // City candidates are the Deep 2 rows whose ParentId equals the matched
                    // province's getName value.
                    List<Location> places2 = getPlaces("2", locationProcince.getName());
                    Location locationCity = null;

                    // A province with exactly one city takes that city even when city is null or
                    // differs; otherwise the first city sharing the first two characters is
                    // chosen.
                    if (places2.size() == 1) {
                        locationCity = places2.get(0);
                    } else if (city != null && city.length() >= 2) {
                        for (Location place : places2) {
                            String s_city = place.getCity().substring(0, 2);
                            if (city.substring(0, 2).equals(s_city)) {
                                locationCity = place;
                                break;
                            }
                        }
                    }

                    // Falls back to the province when no city matched; null results only when
                    // province is empty or no province matched.
                    if (locationCity != null) {
                        location = locationCity;
                    } else {
                        location = locationProcince;
                    }
                }
            }
        }

        return location;
    }

    public String getNameById(int id) {
        Location location = getPlace(id);
        return location == null ? null : location.getDistrict();
    }

    /**
     * Deep 1 ignores pid and returns every top-level row; Deep 2 and 3 need a non-empty pid as
     * ParentId; any other level or an empty pid yields null, not an empty list.
     */
    public List<Location> getPlaces(String locationDeep, String pid) {
        List<Location> locations = null;
        if (TextUtils.isEmpty(locationDeep)) {
            return locations;
        }
        Cursor cursor = null;
        if (database == null) {
            database = PlaceDatabaseHelper.getDatabase(context);
        }
        if (database == null) {
            return locations;
        }
        if (locationDeep.equals("1")) {
            cursor = database.query("place", null, "Deep=?", new String[]{"1"}, null, null, null);
            locations = CompanyCursorMapper.parseRegions(cursor);
            if (cursor != null) {
                cursor.close();
            }
        } else if (locationDeep.equals("2") || locationDeep.equals("3")) {
            if (!TextUtils.isEmpty(pid)) {
                cursor = database.query("place", null, "Deep=? and ParentId=?", new String[]{locationDeep, pid}, null, null, null);
                locations = CompanyCursorMapper.parseRegions(cursor);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return locations;
    }

    public Location getPlace(int id) {
        // The int id becomes its decimal string, so 42 is looked up as "42".
        return findPlaceById("" + id);
    }

    public List<Location> getSiblings(Location place) {
        // A getName of 0 marks the root, which has no siblings; otherwise siblings are the rows
        // whose ParentId is the parent's getName value.
        if (place.getName().equals("0"))
            return null;
        Location parent = getParent(place);
        if (parent == null)
            return null;
        List<Location> siblings = getChildren(parent.getName());
        return siblings;
    }

    public List<Location> getChildren(String id) {
        if (database == null) {
            database = PlaceDatabaseHelper.getDatabase(context);
        }
        Cursor cursor = database.query("place", null, "ParentId=?", new String[]{id}, null, null, null);
        List<Location> locations = CompanyCursorMapper.parseRegions(cursor);

        if (cursor != null) {
            cursor.close();
        }

        return locations;
    }

    public Location findCityByName(String city) {
        if (city == null || city.length() == 0) {
            return null;
        }
        Location location = null;
        // LIKE without wildcards matches the whole name, ignoring ASCII case in SQLite, so this
        // first try is an exact name match among Deep 2 rows.
        Cursor cursor = database.query("place", null, "Deep=? AND Name like ?", new String[]{"2", city}, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            new CompanyCursorMapper();
            location = CompanyCursorMapper.parseRegion(cursor);
            CursorUtils.closeQuietly(cursor);
        } else {
            CursorUtils.closeQuietly(cursor);
            // Retries with only the first two characters, which, still without wildcards, matches
            // just a Deep 2 name equal to those two characters; a name of two characters or fewer
            // gets no retry.
            if (city.length() > 2) {
                cursor = database.query("place", null, " Deep=? AND Name like ?", new String[]{"2", city.substring(0, 2)}, null, null, null);
                if (cursor.moveToFirst()) {
                    location = CompanyCursorMapper.parseRegion(cursor);
                }
                CursorUtils.closeQuietly(cursor);
            }
        }
        return location;
    }

    public String getNameOrBlank(int id) {
        Location location = getPlace(id);
        if (location == null) {
            // Returns a single space, not null or an empty string, when no place has this id.
            return " ";
        }
        return location.getCity();
    }

    public List<Location> getAncestors(Location location) {
        List<Location> locations = null;
        // Places whose getPhone is 0 or 1 get null rather than an empty list.
        if (location.getPhone().equals("0") || location.getPhone().equals("1")) {
            return locations;
        }
        locations = new ArrayList<Location>();
        // Appends each ancestor found by getParentOrRoot until it returns null or the root.
        do {
            location = getParentOrRoot(location);
            if (location != null)
                locations.add(location);
        } while (location != null && !"0".equals(location.getName()));
        return locations;
    }

    /**
     * Null input or a getPhone of 0 or 1 resolves to the root; otherwise the place whose Id is
     * getAddress must exist, and a missing one throws NullPointerException, which also ends
     * getAncestors with that exception.
     */
    public Location getParentOrRoot(Location location) {
        Location parent;
        if (null == location || location.getPhone().equals("0") || location.getPhone().equals("1")) {
            parent = getRootPlace();
        } else {
            parent = findPlaceById(location.getAddress());
            if (null == parent) {
                throw new NullPointerException();
            }
        }

        return parent;
    }
}
