/*
 * Routes each Printer severity to the Android Log call of the same level, passing tag and message
 * through unchanged; LogSettings.getPrinter falls back to this class when no printer has been set.
 */
package app.logger;

import android.util.Log;

public class AndroidLogPrinter implements Printer {
    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void wtf(String tag, String message) {
        Log.wtf(tag, message);
    }
}
