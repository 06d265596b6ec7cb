/*
 * Holds mutable logging options behind chained setters that each return this, so calls can be
 * strung together after PrettyLogger.init. The method count is clamped at zero, the printer is
 * created lazily on first read, and the deprecated short-named methods only forward to their
 * set-prefixed versions.
 */
package app.logger;

public final class LogSettings {

    /**
     * Defaults are two methods, thread info shown, no offset and FULL display; no method turns
     * thread info back on after hideThreadInfo.
     */
    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;
    private  Printer printer;
    private LogDisplayMode displayMode = LogDisplayMode.FULL;



    public LogSettings hideThreadInfo() {
        this.showThreadInfo = false;
        return this;
    }

    /**
     * Deprecated, use setMethodCount
     */

     @Deprecated
    public LogSettings methodCount(int methodCount) {
        return setMethodCount(methodCount);
    }

    /**
     * Deprecated, use setDisplayMode
     */

     @Deprecated
    public LogSettings displayMode(LogDisplayMode displayMode) {
        return setDisplayMode(displayMode);
    }

    public LogSettings setPrinter(Printer printer) {
        this.printer = printer;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public LogSettings setMethodCount(int methodCount) {
        // Negative counts are stored as zero, so setMethodCount(-3) keeps 0; setMethodOffset has
        // no such clamp.
        if (methodCount < 0) {
            methodCount=0;
        }
        this.methodCount = methodCount;
        return this;
    }

    public LogSettings setDisplayMode(LogDisplayMode displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    /**
     * Deprecated, use setMethodOffset
     */

     @Deprecated
    public LogSettings methodOffset(int offset) {
        return setMethodOffset(offset);
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogDisplayMode getDisplayMode() {
        return displayMode;
    }

    public LogSettings setMethodOffset(int methodOffset) {
        this.methodOffset = methodOffset;
        return this;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    public Printer getPrinter() {
        // Creates an AndroidLogPrinter on first read when none was set, so callers never get null
        // here.
        if (printer == null){
            printer = new AndroidLogPrinter();
        }
        return printer;
    }
}
