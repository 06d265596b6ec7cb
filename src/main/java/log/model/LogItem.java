/*
 * Describes one log record as a row of a SQLite table and maps it both ways: the Cursor
 * constructor reads a row by column name, and toContentValues writes the four columns back. The
 * TableDefinition methods give the table name, its create statement and a schema version, so the
 * table code can create the table or call onUpgrade to add the time column to older databases. The
 * field constructor stamps the creation time, which LogItemDao sorts by.
 */
package log.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.fentadex.common.statistics.data.TableDefinition;

import java.util.Locale;

/**
 * a log object, will be save and send to server side
 */
public class LogItem implements TableDefinition {

    public static final String ID = "id";
    public static final String SEND_FLAG = "send_flag";
    public static final String META = "meta";
    public static final String TIME = "time";

    //log id
    private String id;
    //log meta
    private String meta;
    //if this log has sent to server before
    private int sendFlag;
    //log time
    private long time;

    public LogItem() {
    }

    /**
     * Time comes from the clock here, so a record's place in queries is when it was built, not
     * when it was saved.
     */
    public LogItem(String id, String meta, int sendFlag) {
        this.id = id;
        this.meta = meta;
        this.sendFlag = sendFlag;
        this.time = System.currentTimeMillis();
    }

    /**
     * Reads only the cursor's current row, so the cursor must already be positioned on a row that
     * has all four columns.
     */
    public LogItem(Cursor cursor) {
        this.id = cursor.getString(cursor.getColumnIndex(ID));
        this.meta = cursor.getString(cursor.getColumnIndex(META));
        this.sendFlag = cursor.getInt(cursor.getColumnIndex(SEND_FLAG));
        this.time = cursor.getLong(cursor.getColumnIndex(TIME));
    }

    @Override
    public String getTableName() {
        return "log_item";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + " ("
                + ID + " TEXT primary key, "
                + SEND_FLAG + " INTEGER , "
                + META + " TEXT , "
                + TIME + " INTEGER "
                + ");";
    }

    @Override
    public int getMinVersion() {
        return 1;
    }

    /**
     * Version 4 is the schema that has the time column; onUpgrade adds it to any older table.
     */
    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // A table from before version 4 lacks the time column; e.g. oldVersion 2 runs the ALTER,
        // while oldVersion 4 skips it.
        if (oldVersion < 4) {
            db.execSQL(String.format(Locale.CHINA, "ALTER TABLE %s add column %s INTEGER", getTableName(), TIME));
        }
    }

    /**
     * Puts all four columns, so an insert writes the stored time and send flag along with the id
     * primary key.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, id);
        contentValues.put(META, meta);
        contentValues.put(SEND_FLAG, sendFlag);
        contentValues.put(TIME, time);
        return contentValues;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    public String getId() {
        return id;
    }

    public String getMeta() {
        return meta;
    }

    public int getSendFlag() {
        return sendFlag;
    }
}
