/*
 * Default ApiCall that delegates execution, cancellation and request access to a retrofit2.Call.
 * Synchronous results are wrapped in ApiResponse. Asynchronous results go through CallRelay, which
 * posts them to callbackExecutor; the constructor sets that to a main-looper executor. Cloning
 * builds a fresh DefaultCall around a clone of the raw call, so the request can run again.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import app.network.RequestWrapper;

import java.io.IOException;
import java.util.concurrent.Executor;

public class DefaultCall<T> implements ApiCall<T> {
    retrofit2.Call<T> rawCall;
    /**
     * Package-private so CallRelay can post callbacks through it.
     */
    Executor callbackExecutor;

    public DefaultCall(retrofit2.Call rawCall) {
        if (rawCall == null) {
            throw new IllegalArgumentException("raw call can not be null!");
        } else {
            this.rawCall = rawCall;
            this.callbackExecutor = new DefaultCall.MainThreadExecutor();
        }
    }

    @Override
    public ApiResponse<T> execute2() throws IOException {
        // Blocks the calling thread and, unlike enqueue, does not go through callbackExecutor.
        return new ApiResponse(rawCall.execute());
    }

    @Override
    public void enqueue(Callback<T> callback) {
        rawCall.enqueue(new CallRelay(this, callback));
    }

    @Override
    public boolean isExecuted() {
        return rawCall.isExecuted();
    }

    @Override
    public void cancel() {
        rawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return rawCall.isCanceled();
    }

    /**
     * Returns a new DefaultCall over rawCall.clone(), not a field copy of this one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

    @Override
    public ApiCall<T> cloneCall() {
        return new DefaultCall(rawCall.clone());
    }

    @Override
    public RequestWrapper getRequest() {
        return new RequestWrapper(rawCall.request());
    }

    static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so each posted Runnable runs on the main thread in the order
         * it was posted.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }
}
