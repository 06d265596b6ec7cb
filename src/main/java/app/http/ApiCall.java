/*
 * Call contract with synchronous execute2, asynchronous enqueue with a Callback, cancellation,
 * cloning, and access to the wrapped request.
 */
package app.http;

import app.network.RequestWrapper;

import java.io.IOException;

public interface ApiCall<T> {
    ApiResponse<T> execute2() throws IOException;

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    ApiCall<T> cloneCall();

    RequestWrapper getRequest();
}
