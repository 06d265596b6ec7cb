// Part of the Baidu SDK stand-in (no Baidu class): answers location, geocoder and POI questions from
// the app's own bundled place database (raw resource "pla2", table place: Id, ParentId, Name,
// ShortName, Deep 1 province / 2 city / 3 county, Lon, Lat). Results are posted to the main thread.
package com.baidu.mapapi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PlaceIndex {

	/** One row of the place table. */
	public static final class Row {
		public String id, parentId, name;
		public int deep;
		public double lat, lon;
	}

	private static SQLiteDatabase db;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private PlaceIndex() {
	}

	public static void post(Runnable r) {
		MAIN.post(r);
	}

	private static synchronized SQLiteDatabase db() {
		if (db == null) {
			Context ctx = SDKInitializer.getContext();
			if (ctx == null) {
				throw new IllegalStateException("SDKInitializer.initialize was not called");
			}
			try {
				File file = new File(ctx.getCacheDir(), "baidu_stub_place.db");
				int res = ctx.getResources().getIdentifier("pla2", "raw", ctx.getPackageName());
				InputStream in = ctx.getResources().openRawResource(res);
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
				db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			} catch (Exception e) {
				throw new IllegalStateException("place data not readable", e);
			}
		}
		return db;
	}

	private static List<Row> query(String where, String... args) {
		List<Row> rows = new ArrayList<>();
		Cursor c = db().query("place", null, where, args, null, null, "Id");
		try {
			while (c.moveToNext()) {
				Row r = new Row();
				r.id = c.getString(c.getColumnIndex("Id"));
				r.parentId = c.getString(c.getColumnIndex("ParentId"));
				r.name = c.getString(c.getColumnIndex("Name"));
				r.deep = c.getInt(c.getColumnIndex("Deep"));
				r.lon = c.getDouble(c.getColumnIndex("Lon"));
				r.lat = c.getDouble(c.getColumnIndex("Lat"));
				rows.add(r);
			}
		} finally {
			c.close();
		}
		return rows;
	}

	public static Row byId(String id) {
		List<Row> rows = query("Id=?", id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The county (else city) nearest to the point. */
	public static Row nearest(double lat, double lon) {
		Row best = null;
		double bestD = Double.MAX_VALUE;
		for (Row r : query("Deep>=2")) {
			double d = (r.lat - lat) * (r.lat - lat) + (r.lon - lon) * (r.lon - lon) + (r.deep == 3 ? 0 : 1e-6);
			if (d < bestD) {
				bestD = d;
				best = r;
			}
		}
		return best;
	}

	/** [province, city, county] names for a row (county empty for a city row). */
	public static String[] names(Row r) {
		String[] n = {"", "", ""};
		for (Row cur = r; cur != null && cur.deep > 0; cur = byId(cur.parentId)) {
			n[cur.deep - 1] = cur.name;
		}
		return n;
	}

	/** The city row whose name the text contains, else one starting with it, else by its first two characters. */
	public static Row findCity(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		List<Row> cities = query("Deep=2");
		for (Row r : cities) {
			if (name.contains(r.name)) {
				return r;
			}
		}
		for (Row r : cities) {
			if (r.name.startsWith(name)) {
				return r;
			}
		}
		if (name.length() < 2) {
			return null;
		}
		for (Row r : cities) {
			if (r.name.startsWith(name.substring(0, 2))) {
				return r;
			}
		}
		for (Row r : query("Deep=1")) {
			if (r.name.startsWith(name.substring(0, 2))) {
				List<Row> children = query("ParentId=? AND Deep=2", r.id);
				return children.isEmpty() ? null : children.get(0);
			}
		}
		return null;
	}

	/** Cities and counties anywhere whose name contains the keyword. */
	public static List<Row> searchAll(String keyword) {
		List<Row> found = new ArrayList<>();
		for (Row r : query("Deep>=2")) {
			if (r.name.contains(keyword)) {
				found.add(r);
			}
		}
		return found;
	}

	/** Counties of a city whose name contains the keyword, or whose name the text contains. */
	public static List<Row> search(Row city, String text, boolean keywordInName) {
		List<Row> found = new ArrayList<>();
		for (Row r : query("ParentId=?", city.id)) {
			if (keywordInName ? r.name.contains(text) : text.contains(r.name)) {
				found.add(r);
			}
		}
		return found;
	}
}
