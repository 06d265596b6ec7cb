/*
 * Static facade that forwards every call to one shared Logger, a LoggerPrinter built when the
 * class loads. init swaps in a fresh instance and returns its settings for chaining. After release
 * the shared reference is null until init runs again.
 */
package app.logger;

public final class PrettyLogger {

    private static final String TAG = "PRETTYLOGGER";

    /**
     * Shared by every static method; it is replaced by init and nulled by release.
     */
    private static Logger printer = new LoggerPrinter();

    private PrettyLogger() {
    }

    public static Logger methodCount(int methodCount) {
        return printer.methodCount(null, methodCount);
    }

    public static Logger methodCount(String key, int methodCount) {
        return printer.methodCount(key, methodCount);
    }

    public static LogSettings init() {
        return init(TAG);
    }

    public static LogSettings init(String tag) {
        // A new instance means settings applied to the previous one are dropped before the tag is
        // set.
        printer = new LoggerPrinter();
        return printer.tag(tag);
    }

    public static void log(String message, Object... args) {
        printer.log(message, args);
    }

    public static void logException(Throwable e, String message, Object... args) {
        printer.logException(e, message, args);
    }

    public static Logger tagged(String tag) {
        // Keeps the current method count, so the returned logger differs from the default only by
        // its tag.
        return printer.methodCount(tag, printer.settings().getMethodCount());
    }

    public static void release() {
        printer.clear();
        // Every facade method dereferences printer, so after this call init must run before any
        // further logging.
        printer = null;
    }

    public static void debug(String message, Object... args) {
        printer.debug(message, args);
    }

    public static void json(String json) {
        printer.json(json);
    }

    public static void warning(String message, Object... args) {
        printer.warning(message, args);
    }

    public static void xml(String xml) {
        printer.xml(xml);
    }

    public static void verbose(String message, Object... args) {
        printer.verbose(message, args);
    }

    public static void info(String message, Object... args) {
        printer.info(message, args);
    }

    public static void wtf(String message, Object... args) {
        printer.wtf(message, args);
    }
}
