/*
 * Copies a bundled raw resource into the app's database directory so a SQLite helper can open it
 * as a prebuilt database. The existence check, directory creation and copy all run under a lock on
 * the class, so two callers cannot both see the file missing and write it at once.
 */
package app.dbutil;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public class DatabaseCopier {

    // Copies the raw resource to the database path once, if no database file exists there yet.
    public static void copyRawToDatabase(Context context, int rawResource, String assetName) {
        synchronized (DatabaseCopier.class) {
            File database = context.getDatabasePath(assetName);
            if (!database.exists()) {
                File dir = new File(database.getParent());
                if (!dir.exists()) {
                    dir.mkdir();
                }
                InputStream input = context.getResources().openRawResource(rawResource);
                FileChannel output = null;
                ReadableByteChannel inputChannel = null;
                try {
                    inputChannel = Channels.newChannel(input);
                    output = new FileOutputStream(database).getChannel();
                    // Writes from position 0 as many bytes as the raw stream reports through
                    // available(), in a single transferFrom call.
                    output.transferFrom(inputChannel, 0, input.available());
                } catch (IOException e) {
                    Log.i("dbutil", "copy database exception");
                    // A failed copy removes the partial file, so the next call sees no database
                    // and copies again.
                    database.delete();
                } finally {
                    Utils.close(output);
                    Utils.close(inputChannel);
                }
            }
        }
    }

}
