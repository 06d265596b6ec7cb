/*
 * Chains an uncaught-exception handler that first decides whether the throwable is patch-related
 * and, if so, calls the subclass hook onPatchCrash. It then forwards the same thread and throwable
 * to the wrapped handler, when one was given.
 */
package app.hotfix.andfix;

public abstract class BasePatchCrashHandler implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler nextHandler;

    public BasePatchCrashHandler(Thread.UncaughtExceptionHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    // A crash counts as patch-related when it comes from AndFix-generated classes or the AndFix manager
    private boolean isPatchCrash(Throwable ex) {
        if (ex != null) {
            StackTraceElement[] list = ex.getStackTrace();
            // A message naming this IncompatibleClassChangeError counts as a patch crash even when
            // no stack frame matches.
            if (ex.getMessage() != null && ex.getMessage().contains("java.lang.IncompatibleClassChangeError: interface not implemented")) {
                return true;
            }
            for (StackTraceElement element : list) {
                String name = element.getClassName();
                if (name.endsWith("_CF") ||
                        name.startsWith("com.alipay.euler.andfix.AndFixManager")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void dispatchCrash(Thread t, Throwable e) {
        if (isPatchCrash(e)) {
            onPatchCrash(t, e);
        }
    }

    protected abstract void onPatchCrash(Thread t, Throwable e);

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        dispatchCrash(t, e);
        // This is null when no default handler existed at install time, and then the crash is not
        // passed on.
        if (nextHandler != null) {
            nextHandler.uncaughtException(t, e);
        }
    }
}
