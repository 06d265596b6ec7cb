/*
 * Opens one shared SQLite database of places, first copying it from the raw resource pla2 into a
 * db folder under the app's files directory when no copy exists yet. The opened handle is cached
 * in a static field. The method is synchronized, so the first caller does the copy and later
 * callers get the same instance.
 */
package com.bradatra.company.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bradatra.company.R;

import state.CopyState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public class PlaceDatabase {

    private static SQLiteDatabase database = null;

    private static final String DB_NAME = "pla2";

    public synchronized static SQLiteDatabase openDatabase(Context context) {

        if(database != null) return database;

        // The doubled slash still gives one path, files/db/pla2, because java.io.File collapses
        // repeated separators.
        File dbFile = new File(context.getFilesDir().getAbsolutePath()+ "//db/" + DB_NAME);
        File dir = dbFile.getParentFile();
        if(!dir.exists()){
            // mkdir creates only the last level, which is enough because the files directory
            // already exists.
            dir.mkdir();
        }
        if (!dbFile.exists()) {

            final CopyState copyState = new CopyState();
            InputStream is = context.getResources().openRawResource(R.raw.pla2);
            FileOutputStream fos = null;
            FileChannel fc = null;
            ReadableByteChannel rbc = null;
            try {
                rbc = Channels.newChannel(is);
                fos = new FileOutputStream(dbFile);
                fc = fos.getChannel();
                // Copies up to is.available() bytes, which is taken here as the size of the
                // resource.
                fc.transferFrom(rbc, 0, is.available());
                copyState.markCopied();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial file is deleted, so the next call retries the copy instead of opening
                // a truncated database.
                dbFile.delete();
            } finally {
                try {
                    if (fc != null) {
                        fc.close();
                    }
                    if (rbc != null) {
                        rbc.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        return database;

    }

}
