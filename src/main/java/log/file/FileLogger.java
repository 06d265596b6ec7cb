/*
 * Printer that sends every level to the Android log through AndroidLogPrinter. When built with
 * writeToFile true, it also appends error messages to a daily file under the external storage
 * directory. appendLog builds the year/month/day path, creates the file if missing and appends one
 * timestamped line per call.
 */
package log.file;

import android.os.Environment;

import app.logger.AndroidLogPrinter;

import com.lorvonix.lib.util.FileUtils;

import log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * FileLogger，开启后把error日志写入到SD卡目录下的文件
 */
public class FileLogger extends AndroidLogPrinter {
    /**
     * Resolved once, when the class loads, from the external storage directory at that moment.
     */
    public final static String rootDir = Environment.getExternalStorageDirectory().getPath()
            + "/appUtils/";
    private final static String infoDir = rootDir + "info/";

    private boolean writeToFile = false;

    public FileLogger(boolean writeToFile) {
        this.writeToFile = writeToFile;
    }

    /**
     * 把一条记录追加到给定目录下的日志文件，目录按年/月划分，每天一个文件。
     *
     * @param dirStr 日志根目录
     * @param tag    日志tag
     * @param msg    日志内容
     */
    static void appendLog(String dirStr, String tag, String msg) {
        // When storage is not ready, the entry is dropped without any signal to the caller.
        if (!isStorageReady()) {
            return;
        }
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        sdf.applyPattern("yyyy");
        // The path grows as <dir><yyyy>/<MM>/ and the file is <dd>.log, so each day gets its own
        // file inside a month folder.
        dirStr += sdf.format(now) + "/";
        sdf.applyPattern("MM");
        dirStr += sdf.format(now) + "/";
        sdf.applyPattern("dd");
        String filePath = dirStr + sdf.format(now) + ".log";
        // The same formatter is reused with a new pattern to build the bracketed timestamp prefix
        // for the line.
        sdf.applyPattern("[yyyy-MM-dd HH:mm:ss]");
        String dateStr = sdf.format(now);
        File file = new File(filePath);
        // If Logger's printer is a FileLogger, its debug does not call appendLog, so logging the
        // path cannot recurse into this method.
        Logger.debug(filePath);
        // 文件不存在时先创建
        if (!file.exists()) {
            FileUtils.createFile(filePath);
        }
        BufferedWriter bw = null;

        try {
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            // Lines end with CRLF and are written in the platform default charset; the stream
            // opens in append mode so earlier entries stay.
            bw.write(dateStr + " " + tag + " " + msg + "\r\n");
        } catch (Exception e) {
            // Write failures are only printed; the caller is never told.
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static boolean isStorageReady() {
        // Storage counts as ready when mounted, or otherwise when its root directory exists.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || Environment.getExternalStorageDirectory().exists();
    }

    @Override
    public void debug(String tag, String message) {
        super.debug(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        super.error(tag, message);
        // Only error messages reach the file; the other levels just delegate to AndroidLogPrinter.
        if (writeToFile) {
            appendLog(infoDir, tag, message);
        }

    }

    @Override
    public void warning(String tag, String message) {
        super.warning(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        super.info(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        super.verbose(tag, message);
    }

    @Override
    public void wtf(String tag, String message) {
        super.wtf(tag, message);
    }
}
