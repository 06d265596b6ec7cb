/*
 * Single-method callback that receives any Throwable an operation reports.
 */
package app.error;

public interface ErrorCallback {
    void onError(Throwable throwable);
}
