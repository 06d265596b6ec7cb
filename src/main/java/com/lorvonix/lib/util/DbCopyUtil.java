/*
 * Copies a database bundled as a raw resource to the app's database path, creating the parent
 * directory when it is absent. The copy runs under a class-wide lock so two calls never write at
 * once. An IOException is logged, not thrown, so the caller cannot tell whether the copy
 * succeeded.
 */
package com.lorvonix.lib.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

import app.util2.StringUtils;

import log.Logger;

public class DbCopyUtil {

    public static void copyDbFromRaw(Context context, int resDb, String dbPath) {
        synchronized (DbCopyUtil.class) {
            File file = context.getDatabasePath(dbPath);
            // 数据库所在目录
            File dir = file.getParentFile();
            // 目录不存在时创建
            if (!dir.exists()) {
                dir.mkdir();
            }

            InputStream iff = context.getResources().openRawResource(resDb);
            FileChannel fileChannelOutput = null;
            ReadableByteChannel inputChannel = null;
            try {
                inputChannel = Channels.newChannel(iff);
                fileChannelOutput = new FileOutputStream(file).getChannel();
                // FileOutputStream opened without append truncates any existing file, and the
                // transfer starts at offset 0 with the count taken from available() on the
                // resource stream.
                fileChannelOutput.transferFrom(inputChannel, 0, iff.available());
            } catch (IOException e) {
                Logger.wtf("[DbUtil-copyDbFromRaw]:copy database exception");
            } finally {
                // Closing the channel also closes the resource stream it wraps.
                StringUtils.closeQuietly(fileChannelOutput);
                StringUtils.closeQuietly(inputChannel);
            }
        }
    }
}
