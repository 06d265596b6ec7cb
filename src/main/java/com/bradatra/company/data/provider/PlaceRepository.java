/*
 * Reads a tree of places from the table place in the PlaceDatabase database. Each row points to
 * its parent through ParentId. The row with Id 0 is the root, with Deep 0. Deep 1 rows are
 * provinces, Deep 2 rows are cities and Deep 3 rows are the level below. Rows are turned into
 * CityInfo by CursorMapper. Each query reopens the database when the handle is null. Single-row
 * lookups return null when no row matches.
 */
package com.bradatra.company.data.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.model.CityInfo;
import app.query.CursorMapper;
import util.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaceRepository {

    private Context context;
    private SQLiteDatabase database;

    private static PlaceRepository instance = null;

    private PlaceRepository(Context context){
        this.context = context;
        database = PlaceDatabase.openDatabase(context);
    }


    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized PlaceRepository getInstance(Context context){
        if(instance == null){
            instance = new PlaceRepository(context);
        }
        return instance;
    }

    /**
     *获得Id为0的根区域
     */
    public CityInfo getRootPlace(){
        if(database == null){
            database = PlaceDatabase.openDatabase(context);
        }
        CityInfo place = null;
        Cursor cursor = database.query("place",null,"Id=?",new String[]{
                "0"
        },null,null,null);
        if(cursor != null && cursor.getCount() > 0){
            if(cursor.moveToFirst()){
                place = CursorMapper.readRegion(cursor);
            }
        }
        IoUtils.closeQuietly(cursor);
        return place;
    }

    public CityInfo getParentPlace(CityInfo place) {
        String deep = place.getDeep();
        // A Deep "0" row has no parent and gives null; any other row looks up the row whose Id
        // equals its ParentId.
        if(!"0".equals(deep)){
            return getPlaceById(place.getParentId());
        }
        return null;
    }


    public CityInfo getPlaceById(String id) {
        CityInfo place = null;
        if(database == null){
            database = PlaceDatabase.openDatabase(context);
        }
        Cursor cursor = database.query("place",null,"Id=?",new String[]{
                id
        },null,null,null);
        if(cursor != null && cursor.getCount() > 0){
            if(cursor.moveToFirst()){
                place = CursorMapper.readRegion(cursor);
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return place;
    }




    /**
     * 通过省，市来查询具体的某个地点
     */
    public CityInfo findPlaceByNames(String province, String city, String district){
        CityInfo target = null;
        if(!TextUtils.isEmpty(province)){
            List<CityInfo> provinceList = getPlacesByLevel("1","");
            CityInfo provinceInfo = null;
            if(provinceList != null){
                for (CityInfo cityInfo : provinceList) {
                    // Provinces are compared on their first two characters, and the loop keeps the
                    // last match, not the first. Names shorter than two characters make substring
                    // or subSequence throw.
                    String prov = cityInfo.getName().substring(0,2);
                    if(province.subSequence(0,2).equals(prov)){
                        provinceInfo = cityInfo;
                    }
                }
                if(provinceInfo != null){
                    List<CityInfo> cityList = getPlacesByLevel("2",provinceInfo.getId());
                    CityInfo cityInfo = null;
                    // A province with exactly one city takes it without comparing names. Otherwise
                    // the first city whose first two characters equal those of city is used, and
                    // only if city has at least two characters. Example: city "Wuhan" matches a
                    // row named "Wuxx".
                    if(cityList.size() == 1){
                        cityInfo = cityList.get(0);
                    }else if(city != null && city.length() >= 2){
                        for (CityInfo info : cityList) {
                            String c = info.getName().substring(0,2);
                            if(city.substring(0,2).equals(c)){
                                cityInfo = info;
                                break;
                            }
                        }
                    }
                    // Falls back to the province when no city matched, so the result is a city, a
                    // province or null; district is not read.
                    if(cityInfo != null){
                        target = cityInfo;
                    }else {
                        target = provinceInfo;
                    }
                }
            }
        }
        return target;
    }


    public String getPlaceName(int regionCode) {
        CityInfo place = this.getPlaceByCode(regionCode);
        // Expects the code to exist; getPlaceNameOrBlank is the variant that handles a missing
        // row.
        return place.getFullName();
    }


    /**
     * Level "1" lists every province and ignores parentId. Levels "2" and "3" need a non-empty
     * parentId and list that parent's rows at that depth. Any other level, an empty level or an
     * empty parentId gives null.
     */
    public List<CityInfo> getPlacesByLevel(String level, String parentId) {
        List<CityInfo> placeList = null;
        if(!TextUtils.isEmpty(level)){
            if(database == null){
                database = PlaceDatabase.openDatabase(context);
            }
            if(database == null) return placeList;
            if(level.equals("1")){
                Cursor cursor = database.query("place",null,"Deep=?",new String[]{
                        "1"
                },null,null,null);
                placeList = CursorMapper.readRegions(cursor);
                if(cursor != null){
                    cursor.close();
                }
            }else if(level.equals("2") || level.equals("3")){
                if(!TextUtils.isEmpty(parentId)){
                    Cursor cursor = database.query("place",null,"Deep=? and ParentId=?",new String[]{level,parentId},null,null,null);
                    placeList = CursorMapper.readRegions(cursor);
                    if(cursor != null){
                        cursor.close();
                    }
                }
            }

        }
        return placeList;
    }


    public CityInfo getPlaceByCode(int regionCode) {
        // Ids are stored as text, so the int is turned into a string: for example 12 queries Id
        // "12".
        return getPlaceById(regionCode + "");
    }


    public List<CityInfo> getChildrenById(String parentId) {
        if(database == null){
            database = PlaceDatabase.openDatabase(context);
        }
        // Matches on ParentId alone, so the children come back at whatever depth they are stored.
        Cursor cursor = database.query("place",null,"ParentId=?", new String[]{
                parentId
        },null,null,null);
        List<CityInfo> placeList = CursorMapper.readRegions(cursor);
        if(cursor != null){
            cursor.close();
        }
        return placeList;
    }


    public CityInfo findPlaceByName(String cityName) {
        CityInfo place = null;
        if(cityName == null || cityName.length() == 0){
            return place;
        }
        // Searches only Deep 2 rows. The name is used as the LIKE pattern, which SQLite compares
        // without regard to ASCII case.
        Cursor cursor = database.query("place",null,"Deep=? AND Name like ?",new String[]{"2",cityName},null,null,null);
        if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
            CursorMapper mapper = new CursorMapper();
            place = CursorMapper.readRegion(cursor);
        }else{
            // The first cursor is closed before the variable is reused for the retry; the final
            // closeQuietly closes whichever cursor remains.
            IoUtils.closeQuietly(cursor);
            // Only names longer than two characters get a retry, using their first two characters
            // as the pattern.
            if(cityName.length() > 2){
                cursor = database.query("place",null," Deep=? AND Name like ?",new String[]{
                        "2",cityName.substring(0,2)
                },null,null,null);

                if(cursor.moveToFirst()){
                    place = CursorMapper.readRegion(cursor);
                }
            }
        }
        IoUtils.closeQuietly(cursor);
        return place;
    }


    public String getPlaceNameOrBlank(int province) {
        CityInfo placeByCode = getPlaceByCode(province);
        // Returns a single space, not an empty string, when the code has no row.
        return placeByCode == null? " " : placeByCode.getName();
    }

    /**
     * Returns the children of the place's parent, which include the place itself. The root (Id
     * "0") and Deep "0" rows give null, and so does a missing parent.
     */
    public List<CityInfo> getChildrenOf(CityInfo place ) {
        if(place.getId().equals("0")){
            return null;
        }
        CityInfo parent = getParentPlace(place);
        if(parent != null){
            return getChildrenById(parent.getId());
        }
        return null;
    }


    public List<CityInfo> getAncestors(CityInfo place) {
        // Deep 0 and Deep 1 places give null, not an empty list.
        if(place.getDeep().equals("0") || place.getDeep().equals("1")) return null;
        List<CityInfo> ancestors = new ArrayList<>();
        // Walks upward, adding each parent until the Deep "0" row has been added, so the list runs
        // from the nearest parent to the root. Example: a Deep 3 place gives [its city, that
        // city's province, root]. If the root row is missing, the walk stops with what it has
        // gathered.
        do{
            place = getParentOrRoot(place);
            if(place!=null)
                ancestors.add(place);
        }while(place != null && !"0".equals(place.getDeep()));
        return ancestors;
    }


    public CityInfo getParentOrRoot(CityInfo item) {

        CityInfo parent = null;
        // A null item and rows at Deep 0 or 1 resolve to the root. Deeper rows need their parent
        // row to exist, or a NullPointerException is thrown, which also ends getAncestors.
        if(item == null || item.getDeep().equals("0") || item.getDeep().equals("1")){
            parent = getRootPlace();
        }else{
            parent = getPlaceById(item.getParentId());
            if(parent == null){
                throw new NullPointerException();
            }
        }
        return parent;
    }
}
