/*
 * Row model and schema for the local SQLite location table. It implements TableSchema to supply
 * the table name, the creation SQL and the version numbers. toContentValues turns the in-memory
 * fields into a ContentValues keyed by the column constants, ready for insert or update calls.
 */
package freight;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class LocationTable implements TableSchema {
	public static final String COLUMN_NAME = "_name";
	public static final String COLUMN_ADDRESS = "_address";
	public static final String COLUMN_LAT = "_lat";
	public static final String COLUMN_LON = "_lon";
	public static final String COLUMN_CREATE_TIME = "_create_time";
	public static final String COLUMN_CITY = "_city";

	/**
	 * Sort clause for newest-first queries, meant as an orderBy string; the trailing space lets
	 * more text be appended without running words together.
	 */
	public static final String ORDER_BY_CREATE_TIME = COLUMN_CREATE_TIME
			+ " desc ";

	private String name; // 地点名
	private double lat; // 所在纬度
	private double lon; // 所在经度
	private String city; // 所在城市
	private String address; // 地址
	private long createTime; // 创建时间

	@Override
	public int getMinVersion() {
		return 1;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public String getTableName() {
		return "location";
	}

	@Override
	public String getCreateSql() {
		// _name is the primary key, so inserting a second row with the same name raises a
		// constraint conflict unless the insert uses a replace strategy. IF NOT EXISTS lets this
		// statement run on a database that already has the table.
		return "CREATE TABLE IF NOT EXISTS " + getTableName() + " ("
				+ COLUMN_NAME + " TEXT primary key, " + COLUMN_CREATE_TIME
				+ " INTEGER, " + COLUMN_ADDRESS + " TEXT," + COLUMN_CITY
				+ " TEXT," + COLUMN_LAT + " REAL," + COLUMN_LON + " REAL);";
	}

	/**
	 * Minimum and current version are both 1, and this body is empty, so an upgrade call leaves
	 * the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion) {
	}

	/**
	 * Every column is put, including a null name, address or city, so an update built from these
	 * values overwrites each column. The keys come from the same constants as the CREATE
	 * statement, so renaming a constant changes both.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_ADDRESS, address);
		cv.put(COLUMN_LAT, lat);
		cv.put(COLUMN_LON, lon);
		cv.put(COLUMN_CREATE_TIME, createTime);
		cv.put(COLUMN_CITY, city);

		return cv;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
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
