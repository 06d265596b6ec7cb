/*
 * Maps CrashLog objects to the CRASH_LOG SQLite table for greenDAO. Static methods create and drop
 * the table, bindValues writes an entity into a prepared statement, and readEntity and readKey
 * rebuild it from a cursor row. Column position, Property ordinal and bind index must agree: id,
 * feature and report_time are columns 0, 1 and 2 and bind slots 1, 2 and 3. DaoMaster creates the
 * table, and DaoSession builds this DAO from its config.
 */
package com.lorvonix.lib.crashhandler.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class CrashLogDao extends AbstractDao<CrashLog, Long> {

    public static final String TABLENAME = "CRASH_LOG";

    /**
     * The Property ordinals match the cursor column offsets used in readEntity, and the column
     * names match the SQL in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Feature = new Property(1, String.class, "feature", false, "FEATURE");
        public final static Property Report_time = new Property(2, java.util.Date.class, "report_time", false, "REPORT_TIME");
    }

    ;


    public CrashLogDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public CrashLogDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An integer primary key makes _id SQLite's row id alias, so a row inserted without an id
        // gets a new one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"CRASH_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEATURE\" TEXT," + // 1: feature
                "\"REPORT_TIME\" INTEGER);"); // 2: report_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRASH_LOG\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, CrashLog entity) {
        // Clearing first means any field left unbound below is written as NULL rather than keeping
        // a value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String feature = entity.getFeature();
        if (feature != null) {
            stmt.bindString(2, feature);
        }

        java.util.Date report_time = entity.getReport_time();
        if (report_time != null) {
            // Dates are stored as epoch milliseconds, and readEntity turns the long back into a
            // Date, so a time of 1500 ms round-trips as 1500.
            stmt.bindLong(3, report_time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, so the key is at the
        // offset plus zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CrashLog readEntity(Cursor cursor, int offset) {
        CrashLog entity = new CrashLog(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feature
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // report_time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CrashLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeature(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReport_time(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(CrashLog entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so getKey returns it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CrashLog entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
