/*
 * Output target for finished log lines, one method per severity, each taking a tag and a message.
 */
package app.logger;

public interface Printer {
    void debug(String tag, String message);

    void error(String tag, String message);

    void warning(String tag, String message);

    void info(String tag, String message);

    void verbose(String tag, String message);

    void wtf(String tag, String message);
}
