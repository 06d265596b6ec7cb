/*
 * Provides one process-wide SQLiteDatabase for place data, copied on first use from a bundled raw
 * resource into db/pla2 under the app's files directory and then opened read-write. Later calls
 * return the cached handle without touching the file, and the synchronized method keeps two
 * threads from copying and opening it at once.
 */
package com.bradatra.common.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.StopWatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public class PlaceDatabaseHelper {

    private static final String DB_NAME = "pla2";

    /**
     * Stays null until the first successful openDatabase call, then is reused for the life of the
     * process.
     */
    private static SQLiteDatabase database = null;

    public synchronized static SQLiteDatabase getDatabase(Context context) {
        if (database != null) {
            return database;
        }

        File file = new File(context.getFilesDir().getAbsolutePath() + "//db/" + DB_NAME);
        File dir = file.getParentFile();
        // mkdir creates only this one directory level; the files directory above it comes from
        // getFilesDir.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // On first use, copy the bundled place database out of the raw resources
        if (!file.exists()) {
            StopWatch stopWatch = new StopWatch();
            InputStream inputStream = context.getResources().openRawResource(com.bradatra.common.R.drawable.pla2);
            ReadableByteChannel readableByteChannel = null;
            FileChannel fcout = null;
            try {
                readableByteChannel = Channels.newChannel(inputStream);
                FileOutputStream fileOutputStream;
                fileOutputStream = new FileOutputStream(file);
                fcout = fileOutputStream.getChannel();
                // The byte count comes from available() on the resource stream, and transferFrom
                // copies at most that many bytes into the file starting at position 0.
                fcout.transferFrom(readableByteChannel, 0, inputStream.available());
                stopWatch.stop();
            } catch (IOException e) {
                // A failed copy is printed and the partial file is removed so that a later call
                // copies it again.
                e.printStackTrace();
                file.delete();

            } finally {
                try {
                    if (fcout != null) {
                        fcout.close();
                    }
                    if (readableByteChannel != null) {
                        readableByteChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Opened read-write, so any changes persist in the copied file, not in the bundled
        // resource.
        database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

        return database;
    }
}
