package exceptions;

import app.hotfix.api.HotFixStatus;

/**
 * Thrown when a hot-fix listener asks to stop the flow at a given status.
 */
public class PatchBreakException extends RuntimeException {

    public PatchBreakException(HotFixStatus status) {
        super("hot-fix interrupted at " + status);
    }
}
