/*
 * Keeps a plain-text log in one file at the root of external storage, reached through a single
 * eagerly created instance. Writes either append a timestamped line or clear the file and then
 * append; reads return the whole file as one string. Each call opens and closes its own reader or
 * writer, so no handle stays open between calls. Write errors are swallowed, while read errors are
 * printed and yield whatever was read so far.
 */
package com.lorvonix.lib.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    private static final String LOG_FILE_NAME = "log_ymm.txt";
    private static FileLogger INSTANCE = new FileLogger();
    private File logFile;

    /**
     * The constructor runs only from the static field initializer, where logFile is still null, so
     * the path is fixed once when the class loads.
     */
    private FileLogger() {
        if (logFile == null) {
            synchronized (FileLogger.class) {
                if (logFile == null) {
                    logFile = new File(Environment.getExternalStorageDirectory(), LOG_FILE_NAME);
                }
            }
        }
    }

    public static FileLogger getInstance() {
        return INSTANCE;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioE) {

            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void log(String lineStr) {
        appendLog(lineStr);
    }

    /**
     * The stack trace is rendered to a string first, so it lands in the file as one timestamped
     * entry; overwrite set to true discards all earlier content.
     */
    public void logThrowable(Throwable throwable, boolean overwrite) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        if (overwrite) {
            overwriteLog(sw.toString());
        } else {
            log(sw.toString());
        }
    }

    public String readLog() {
        FileInputStream fis = null;
        StringBuilder contentBuilder = new StringBuilder();
        try {
            fis = new FileInputStream(logFile);
            // InputStreamReader uses the platform default charset, the same one FileWriter writes
            // with, so text is read back as written.
            InputStreamReader reader = new InputStreamReader(fis);
            char[] cache = new char[1024 * 4];
            int readByte = -1;
            while ((readByte = reader.read(cache)) != -1) {
                contentBuilder.append(cache, 0, readByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return contentBuilder.toString();
    }


    public void overwriteLog(String lineStr) {
        clearLog();
        appendLog(lineStr);
    }

    public void clearLog() {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(logFile, false);
            fileWriter.write("");
        } catch (IOException e) {

        } finally {
            closeQuietly(fileWriter);
        }
    }

    public void appendLog(String lineStr) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(logFile, true);
            Date date = new Date();
            // A new SimpleDateFormat per call means that non-thread-safe class is never shared.
            // Each entry is the timestamp, ": ", the text, then CRLF.
            String des = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            String content = des + ": " + lineStr + "\r\n";
            fileWriter.append(content);
        } catch (IOException e) {

        } finally {
            closeQuietly(fileWriter);
        }
    }

}
