/*
 * Unchecked exception with a fixed message asking for LogApi initialization first.
 */
package log.error;

public class NotInitException extends RuntimeException {

    public NotInitException() {
        super("LogApi needs init by context, appType, dataProvider and etc.");
    }

}
