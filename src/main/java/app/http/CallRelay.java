/*
 * Bridges Retrofit's asynchronous callbacks to the app's Callback. Each outcome is posted through
 * the DefaultCall's callbackExecutor, so for the default executor the app callback runs on the
 * main thread.
 */
package app.http;

import java.io.IOException;

class CallRelay implements retrofit2.Callback {
    final DefaultCall call;
    final Callback callback;

    CallRelay(DefaultCall call, Callback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call rawCall, final retrofit2.Response response) {
        this.call.callbackExecutor.execute(new Runnable() {
            public void run() {
                // A call canceled after its response arrived still reports failure, with
                // IOException "Canceled", and the response is not delivered.
                if (call.rawCall.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, new ApiResponse(response));
                }

            }
        });
    }

    @Override
    public void onFailure(retrofit2.Call rawCall, final Throwable t) {
        call.callbackExecutor.execute(new Runnable() {
            public void run() {
                callback.onFailure(call, t);
            }
        });
    }

}
