/*
 * Asynchronous outcome of an ApiCall: either a wrapped response or a failure Throwable.
 */
package app.http;

public interface Callback<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
