package app.http;

import java.io.IOException;

/**
 * Relays raw results to a Callback, always hopping to the call's executor first.
 */
class CallRelay implements ex.d_2 {
    final DefaultCall call;
    final Callback callback;

    CallRelay(DefaultCall call, Callback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void a(ex.b_2 rawCall, final ex.u_2 response) {
        this.call.callbackExecutor.execute(new Runnable() {
            public void run() {
                // Cancellation is checked when the posted task runs. A call canceled after its
                // response arrived still gets onFailure.
                if (call.rawCall.d()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, new ApiResponse(response));
                }

            }
        });
    }

    @Override
    public void a(ex.b_2 rawCall, final Throwable t) {
        call.callbackExecutor.execute(new Runnable() {
            public void run() {
                callback.onFailure(call, t);
            }
        });
    }

}
