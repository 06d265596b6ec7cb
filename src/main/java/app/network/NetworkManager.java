/*
 * Single process-wide entry point that runs get, post and upload calls through one Volley queue,
 * whose HTTP stack calls an HTTPS setup step before each https connection. get and post build a
 * GsonRequest and upload builds a StreamRequest. sendRequest gives either one its headers, parsing
 * callback, data key, retry policy and tag, then queues it. A request flagged sync is paired with
 * a RequestFuture and the call blocks for the parsed result; otherwise the call returns null and
 * results reach the ListCallback through the listener classes.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.RequestFuture;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import request.ImageEngine;
import request.ImageRequest;
import callback.ListCallback;

import upload.ImageOption;

import java.util.Iterator;

public class NetworkManager implements ImageEngine {
    private RequestQueue requestQueue;
    private static volatile NetworkManager instance;

    private NetworkManager(Context context) {
        requestQueue = Volley.newRequestQueue(context, new SslHurlStack(this));
    }

    /**
     * Double-checked locking on the volatile field creates one instance. Only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public <T> void execute(ImageRequest request, ListCallback<T> listener) {
    }

    private <T> T executeRequest(
            int method,
            @NonNull ImageRequest request,
            @NonNull ListCallback<T> listener) {

        // Method 0 is Volley's GET. Its params are appended to the URL as a query string, so path
        // /list with params {"page":2} becomes /list?page=2. A failure here is printed and the
        // original URL is kept.
        if (method == 0
                && request.params != null
                && request.params.length() > 0) {
            try {
                // convert params to query string
                Uri.Builder builder = Uri.parse(request.getUrl()).buildUpon();
                Iterator<String> iterator = request.params.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    builder.appendQueryParameter(key, request.params.optString(key));
                }

                request.setUrl(builder.build().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dispatchRequest(method, request, listener);
    }

    @Nullable
    private <T> T sendRequest(@NonNull ImageRequest request,
                              @NonNull ListCallback<T> listener,
                              GsonRequest<T> gRequest,
                              RequestFuture<T> future) {
        // This changes the caller's own header map, so request.headers must be non-null when
        // compression is on. The same map is then given to the Volley request.
        if (request.isCompressed()) {
            request.headers.put("Accept-Encoding", "gzip,deflate");
        }
        gRequest.setHeaders(request.headers);
        // setListener also sets the response type used when parsing, so it must run before
        // addWithTag queues the request.
        gRequest.setListener(listener);
        gRequest.setDataKey(request.getDataKey());
        gRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(request.getTimeoutMs(),
                request.getMaxRetries(), request.getBackoffMultiplier()));

        addWithTag(gRequest, request.getTag());
        if (future != null) {
            try {
                // future.get() has no timeout and blocks the calling thread until Volley delivers
                // the result. Any exception is printed and null is returned.
                return future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    private void addToQueue(Request<?> gRequest) {
        requestQueue.add(gRequest);
    }

    private void addWithTag(Request<?> gRequest, String tag) {
        gRequest.setTag((Object) tag);
        addToQueue(gRequest);
    }

    private <T> T dispatchRequest(
            int method,
            @NonNull ImageRequest request,
            @NonNull ListCallback<T> listener) {

        String requestParams = request.getBody();
        // Non-empty params take precedence over the request's own body string.
        if (request.params != null && request.params.length() > 0) {
            requestParams = request.params.toString();
        }

        RequestFuture<T> future = null;
        GsonRequest<T> gRequest;
        if (request.isSync()) {
            // The future serves as both success and error listener, so failures surface from
            // future.get() rather than through the callback.
            future = RequestFuture.newFuture();
            gRequest = new GsonRequest<T>(method, request,
                    requestParams,
                    future,
                    future);
        } else {
            gRequest = new GsonRequest<T>(method, request,
                    requestParams,
                    new RequestSuccessListener(this, listener),
                    new AuthErrorListener(this, listener));
        }
        return sendRequest(request, listener, gRequest, future);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    public <T> T get(@NonNull ImageRequest request,
                   @NonNull ListCallback<T> listener) {
        return executeRequest(
                0, request, listener);
    }

    @Override
    public <T> T post(@NonNull ImageRequest request,
                   @NonNull ListCallback<T> listener) {
        return executeRequest(
                1, request, listener);
    }

    @Override
    public <T> T upload(@NonNull ImageRequest request,
                                @NonNull ListCallback<T> listener, @Nullable ImageOption imageOption) {
        boolean synchronuousMode = request.isSync();
        RequestFuture<T> future = null;
        StreamRequest<T> gRequest;
        if (synchronuousMode) {
            future = RequestFuture.newFuture();
            gRequest = new StreamRequest<T>(
                    1, request,
                    imageOption, future, future);
        } else {
            gRequest = new StreamRequest<T>(
                    1, request, imageOption,
                    new ManagerSuccessListener(this, listener),
                    new ManagerErrorListener(this, listener));
        }
        return sendRequest(request, listener, gRequest, future);
    }

    // =======================终止操作====================================
    @Override
    public void cancel(@NonNull String tag) {
        if (requestQueue != null) {
            // Volley matches tags by reference, so the same String instance given to the request
            // must be passed here.
            requestQueue.cancelAll(tag);
        }
    }
    // =======================终止操作====================================
}
