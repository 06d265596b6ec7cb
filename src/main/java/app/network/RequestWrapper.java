package app.network;

import okhttp3.Request;

/**
 * The OkHttp request of an app.http call.
 */
public class RequestWrapper {
    private final Request request;

    public RequestWrapper(Request request) {
        this.request = request;
    }
}
