/*
 * Logging contract used by the static PrettyLogger facade: formatted messages per level,
 * exceptions, JSON and XML, plus tag and methodCount calls that return settings or a logger for
 * chaining.
 */
package app.logger;

public interface Logger {

    Logger methodCount(String key, int methodCount);

    LogSettings settings();

    LogSettings tag(String tag);

    void log(String message, Object... args);

    void logException(Throwable e, String message, Object... args);

    void clear();

    void json(String json);

    void xml(String xml);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warning(String message, Object... args);

    void verbose(String message, Object... args);

    void wtf(String message, Object... args);
}
