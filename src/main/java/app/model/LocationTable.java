/*
 * Describes the SQLite table "location" and also acts as one row of it. The setters fill a record,
 * toContentValues turns it into column values for an insert or update, and getCreateSql gives the
 * schema those column keys fit.
 */
package app.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class LocationTable implements DbTable {
    public final static String COLUMN_NAME = "_name";
    public final static String COLUMN_ADDRESS = "_address";
    public final static String COLUMN_CITY = "_city";
    public final static String COLUMN_LAT = "_lat";
    public final static String COLUMN_LON = "_lon";
    public final static String COLUMN_CREATE_TIME = "_create_time";

    /**
     * Fragment for an ORDER BY clause that lists rows newest first by _create_time, with spaces on
     * both sides so it can be concatenated.
     */
    public final static String SORT_CREATE_TIME_DESC = COLUMN_CREATE_TIME + " desc ";

    private String name;
    private String address;
    private String city;
    private long createTime;
    private double lat;
    private double lon;

    @Override
    public String getTableName() {
        return "location";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int getMinVersion() {
        return 1;
    }

    /**
     * Does nothing. With getVersion and getMinVersion both returning 1, this class defines no
     * earlier schema to migrate from.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion) {
    }

    @Override
    public String getCreateSql() {
        // Builds exactly: CREATE TABLE IF NOT EXISTS location (_name TEXT primary key,
        // _create_time INTEGER, _address TEXT,_city TEXT,_lat REAL,_lon REAL); IF NOT EXISTS lets
        // it run again on an existing table without error. Because _name is the key, two records
        // with the same name cannot both be stored.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(getTableName());
        sb.append(" (").append(COLUMN_NAME).append(" TEXT primary key");
        sb.append(", ").append(COLUMN_CREATE_TIME).append(" INTEGER");
        sb.append(", ").append(COLUMN_ADDRESS).append(" TEXT");
        sb.append(",").append(COLUMN_CITY).append(" TEXT");
        sb.append(",").append(COLUMN_LAT).append(" REAL");
        sb.append(",").append(COLUMN_LON).append(" REAL");
        sb.append(");");
        return sb.toString();
    }

    public ContentValues toContentValues() {
        // Puts all six columns, null strings included, using the same constants as getCreateSql so
        // the keys match. city goes in as text and createTime as a long for the INTEGER column.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, name);
        cv.put(COLUMN_ADDRESS, address);
        cv.put(COLUMN_LAT, lat);
        cv.put(COLUMN_LON, lon);
        cv.put(COLUMN_CREATE_TIME, createTime);
        cv.put(COLUMN_CITY, city);
        return cv;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }


}
