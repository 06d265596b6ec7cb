/*
 * Static logging front end over PrettyLogger. The level, default index and initialized flag are
 * static and shared by every Logger, Builder and TaggedLogger. Tag, printer, method count, thread
 * info and file writing live on the Logger instance a Builder fills in. Builder.build pushes those
 * settings into PrettyLogger and marks the front end initialized; any log call made before that
 * runs checkInit, which builds a default INFO setup. Each log method compares its own level with
 * the shared one, then forwards to PrettyLogger directly or through a TaggedLogger carrying a tag
 * and index.
 */
package log;

import app.logger.LogDisplayMode;
import app.logger.LogSettings;
import app.logger.PrettyLogger;
import app.logger.Printer;
import log.file.FileLogger;

/**
 * 日志门面，对外提供基本的调用
 */
public class Logger {
    /**
     * Shared index used by withTag, changed through Builder.setDefaultIndex and passed to
     * PrettyLogger by build.
     */
    private static int defaultIndex = 0;
    private static Level level = Level.INFO; //默认打印info级别及以上
    /**
     * 日志配置是否初始化，若没有主动初始化，则在首次打印时自动初始化
     */
    private static boolean initialized = false;

    private Printer printer;
    private boolean writeToFile = false;
    private String tag = "appUtils";
    private int methodCount = 1;
    private boolean threadInfo = false;

    private Logger() {
    }

    public static Builder init(Level level) {
        if (initialized) {
            // Even when already initialized, init only warns and still returns a new Builder. That
            // Builder's constructor replaces the shared level at once, before build is called.
            Logger.warn("error: BuilderSetting is already init , Cause BuilderSetting confusion");
        }
        return new Builder(level);
    }

    // 指定index
    public static TaggedLogger withIndex(int index) {
        return new TaggedLogger(null, index);
    }

    // 指定tag
    public static TaggedLogger withTag(String tag) {
        return new TaggedLogger(tag, defaultIndex);
    }

    public static TaggedLogger withTagAndIndex(String tag, int index) {
        return new TaggedLogger(tag, index);
    }

    /**
     * 仅在ALL级别下打印大段文本消息
     */
    public static void verbose(String message) {
        // Passes only when the level is exactly ALL, not at VERBOSE, and the text goes to
        // PrettyLogger.xml.
        if (checkInit() && level.ALL.ordinal() == level.ordinal()) {
            PrettyLogger.xml(message);
        }
    }

    /**
     * Use to any message . When choosing verbose level
     */
    public static void verbose(String message, Object... args) {
        // Passes when the configured level is ALL or VERBOSE.
        if (checkInit() && level.VERBOSE.ordinal() >= level.ordinal()) {
            PrettyLogger.verbose(message, args);
        }
    }

    /**
     * 仅在ALL级别下以json格式打印大段文本消息
     */
    public static void verbose2(String message) {
        if (checkInit() && level.ALL.ordinal() == level.ordinal()) {
            PrettyLogger.json(message);
        }
    }

    /**
     * DEBUG级别日志
     */
    public static void debug(String message, Object... args) {
        // A message passes when its level's ordinal is at or above the configured one. With the
        // default INFO (ordinal 3), debug (2) is dropped and warn (4) is printed. NONE (6) blocks
        // every method because no method's level reaches it.
        if (checkInit() && level.DEBUG.ordinal() >= level.ordinal()) {
            PrettyLogger.debug(message, args);
        }
    }

    /**
     * 打印报错信息
     */
    public static void error(String message, Object... args) {
        if (checkInit() && level.ERROR.ordinal() >= level.ordinal()) {
            // Errors go through logException with no Throwable attached.
            PrettyLogger.logException(null, message, args);
        }
    }

    /**
     * INFO级别日志
     */
    public static void info(String message, Object... args) {
        if (checkInit() && level.INFO.ordinal() >= level.ordinal()) {
            PrettyLogger.info(message, args);
        }
    }

    /**
     * warning通知信息
     */
    public static void warn(String message, Object... args) {
        if (checkInit() && level.WARN.ordinal() >= level.ordinal()) {
            PrettyLogger.warning(message, args);
        }
    }

    /**
     * wtf类同WARN
     */
    public static void wtf(String message, Object... args) {
        if (checkInit() && level.WARN.ordinal() >= level.ordinal()) {
            // wtf uses the WARN threshold, not a level of its own.
            PrettyLogger.wtf(message, args);
        }
    }


    /**
     * 检查是否初始化，未初始化时以INFO级别自动初始化
     */
    public static boolean checkInit() {
        // Runs only while initialized is false. If init(level) was called without build, this
        // default Builder overwrites that level with INFO.
        if (!initialized) {
            new Builder(Logger.Level.INFO)
                    .build();
        }
        return initialized;
    }

    public static void shutdown() {
        PrettyLogger.release();
    }

    //getter-------------------------------------------------------

    public Level getLevel() {
        // Returns the shared static level, not a per-instance value.
        return level;
    }

    public boolean isWriteToFile() {
        return writeToFile;
    }

    public String getTag() {
        return tag;
    }

    public boolean isThreadInfo() {
        return threadInfo;
    }

    public Printer getPrinter() {
        // Created lazily from writeToFile, so enableWriteToFile must come before build, which
        // calls this. A printer given to setPrinter replaces the FileLogger, and writeToFile then
        // has no effect here.
        if (printer == null) {
            printer = new FileLogger(writeToFile);
        }
        return printer;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public static class Builder {
        /**
         * Each Builder owns a fresh Logger that its setters change and build returns.
         */
        Logger logger;

        public Builder(Level logLevel) {
            logger = new Logger();
            // The shared level changes as soon as a Builder is created, not at build.
            Logger.level = logLevel;
        }

        public Builder enableWriteToFile() {
            logger.writeToFile = true;
            return this;
        }

        public Builder setDefaultIndex(int defaultIndex) {
            // Writes the static field, so it affects every TaggedLogger created afterwards through
            // withTag.
            Logger.defaultIndex = defaultIndex;
            return this;
        }

        public Builder setPrinter(Printer printer) {
            logger.printer = printer;
            return this;
        }

        public Builder setTag(String tag) {
            logger.tag = tag;
            return this;
        }

        public Builder showThreadInfo() {
            logger.threadInfo = true;
            return this;
        }

        public Builder setMethodCount(int methodCount) {
            logger.methodCount = methodCount;
            return this;
        }

        public Logger build() {
            // initialized is set before PrettyLogger is configured with this Logger's tag, FULL
            // display mode and printer.
            initialized = true;
            LogSettings settings = PrettyLogger.init(logger.tag)
                    .setMethodCount(logger.getDefaultIndex())
                    .setDisplayMode(LogDisplayMode.FULL)
                    .setMethodOffset(logger.getMethodCount())
                    .setPrinter(logger.getPrinter());
            // Thread info is hidden unless showThreadInfo was called on this Builder.
            if (!logger.threadInfo) {
                settings.hideThreadInfo();
            }
            return logger;
        }
    }

    /**
     * Declaration order matters: the filters compare ordinals, so a later constant is a stricter
     * threshold.
     */
    public enum Level {
        ALL,
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        // 打印日志的级别上最高的一级
        NONE,
    }

    public static class TaggedLogger {
        private String tag = "";
        private int index = defaultIndex;

        public TaggedLogger(String tag, int index) {
            this.tag = tag;
            this.index = index;
        }

        /**
         * 仅在ALL级别下以json格式打印大段文本消息
         */
        public void verbose(String message) {
            // Each TaggedLogger method applies the same shared-level filter as the static methods,
            // then gets a PrettyLogger bound to this tag and index from methodCount.
            if (checkInit() && level.ALL.ordinal() == level.ordinal()) {
                PrettyLogger.methodCount(tag, index).json(message);
            }
        }

        /**
         * Use to any message . When choosing verbose level
         */
        public void verbose(String message, Object... args) {
            if (checkInit() && level.VERBOSE.ordinal() >= level.ordinal()) {
                PrettyLogger.methodCount(tag, index).verbose(message, args);
            }
        }

        /**
         * 仅在ALL级别下打印大段文本消息
         */
        public void verbose2(String message) {
            if (checkInit() && level.ALL.ordinal() == level.ordinal()) {
                PrettyLogger.methodCount(tag, index).log(message);
            }
        }

        /**
         * DEBUG级别日志
         */
        public void debug(String message, Object... args) {
            if (checkInit() && level.DEBUG.ordinal() >= level.ordinal()) {
                PrettyLogger.methodCount(tag, index).debug(message, args);
            }
        }

        /**
         * 打印报错信息
         */
        public void error(String message, Object... args) {
            if (checkInit() && level.ERROR.ordinal() >= level.ordinal()) {
                PrettyLogger.methodCount(tag, index).logException(null, message, args);
            }
        }

        /**
         * INFO级别日志
         */
        public void info(String message, Object... args) {
            if (checkInit() && level.INFO.ordinal() >= level.ordinal()) {
                PrettyLogger.methodCount(tag, index).info(message, args);
            }
        }

        /**
         * warning通知信息
         */
        public void warn(String message, Object... args) {
            if (checkInit() && level.WARN.ordinal() >= level.ordinal()) {
                PrettyLogger.methodCount(tag, index).warning(message, args);
            }
        }

        /**
         * wtf类同WARN
         */
        public void wtf(String message, Object... args) {
            if (checkInit() && level.WARN.ordinal() >= level.ordinal()) {
                PrettyLogger.methodCount(tag, index).wtf(message, args);
            }
        }
    }
}
