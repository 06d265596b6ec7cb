package app.logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Logger that writes through the settings' Printer: the message, and when set the thread and the
 * calling methods. methodCount(key, n) applies to the next call only.
 */
public class LoggerPrinter implements Logger {

    private static final int JSON_INDENT = 4;

    private final LogSettings settings = new LogSettings();

    private String tag = "PRETTYLOGGER";

    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    private final ThreadLocal<Integer> localMethodCount = new ThreadLocal<>();

    @Override
    public Logger methodCount(String key, int methodCount) {
        if (key != null) {
            localTag.set(key);
        }
        localMethodCount.set(methodCount);
        return this;
    }

    @Override
    public LogSettings settings() {
        return settings;
    }

    @Override
    public LogSettings tag(String tag) {
        if (tag == null) {
            throw new NullPointerException("tag may not be null");
        }
        if (tag.trim().length() == 0) {
            throw new IllegalStateException("tag may not be empty");
        }
        this.tag = tag;
        return settings;
    }

    @Override
    public void log(String message, Object... args) {
        print(Level.DEBUG, null, message, args);
    }

    @Override
    public void logException(Throwable e, String message, Object... args) {
        print(Level.ERROR, e, message, args);
    }

    @Override
    public void clear() {
        localTag.remove();
        localMethodCount.remove();
    }

    @Override
    public void json(String json) {
        if (json == null || json.trim().length() == 0) {
            debug("Empty/Null json content");
            return;
        }
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                debug(new JSONObject(text).toString(JSON_INDENT));
            } else if (text.startsWith("[")) {
                debug(new JSONArray(text).toString(JSON_INDENT));
            } else {
                logException(null, "Invalid Json");
            }
        } catch (JSONException e) {
            logException(null, e.getCause() == null ? e.getMessage() : e.getCause().getMessage() + "\n" + json);
        }
    }

    @Override
    public void xml(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            debug("Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            debug(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (Exception e) {
            logException(null, e.getMessage() + "\n" + xml);
        }
    }

    @Override
    public void debug(String message, Object... args) {
        print(Level.DEBUG, null, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        print(Level.INFO, null, message, args);
    }

    @Override
    public void warning(String message, Object... args) {
        print(Level.WARNING, null, message, args);
    }

    @Override
    public void verbose(String message, Object... args) {
        print(Level.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        print(Level.WTF, null, message, args);
    }

    private enum Level { VERBOSE, DEBUG, INFO, WARNING, ERROR, WTF }

    private synchronized void print(Level level, Throwable t, String message, Object... args) {
        String logTag = localTag.get() != null ? tag + "-" + localTag.get() : tag;
        int methodCount = localMethodCount.get() != null ? localMethodCount.get() : settings.getMethodCount();
        clear();
        if (settings.getDisplayMode() == LogDisplayMode.NONE) {
            return;
        }
        String text = message == null ? "" : message;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException ignored) {
                // a message with a stray '%' is printed as it is
            }
        }
        if (t != null) {
            text += " : " + android.util.Log.getStackTraceString(t);
        }
        StringBuilder builder = new StringBuilder();
        if (settings.isShowThreadInfo()) {
            builder.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        appendMethods(builder, methodCount);
        builder.append(text);
        Printer printer = settings.getPrinter();
        switch (level) {
            case VERBOSE:
                printer.verbose(logTag, builder.toString());
                break;
            case INFO:
                printer.info(logTag, builder.toString());
                break;
            case WARNING:
                printer.warning(logTag, builder.toString());
                break;
            case ERROR:
                printer.error(logTag, builder.toString());
                break;
            case WTF:
                printer.wtf(logTag, builder.toString());
                break;
            default:
                printer.debug(logTag, builder.toString());
                break;
        }
    }

    /**
     * The callers outside the logging classes, nearest last, offset by the settings.
     */
    private void appendMethods(StringBuilder builder, int methodCount) {
        if (methodCount <= 0) {
            return;
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int start = 0;
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (name.startsWith("app.logger.") || name.startsWith("log.Logger") || name.startsWith("java.lang.Thread")
                    || name.startsWith("dalvik.")) {
                start = i + 1;
            }
        }
        start += settings.getMethodOffset();
        int end = Math.min(trace.length, start + methodCount);
        for (int i = end - 1; i >= start; i--) {
            builder.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                    .append(" (").append(trace[i].getFileName()).append(':').append(trace[i].getLineNumber()).append(")\n");
        }
    }
}
