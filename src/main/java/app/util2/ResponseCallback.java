/*
 * Adapts the HTTP layer's list callback to the update library's listener, passing a successful
 * UpdateResponse2 straight through.
 */
package app.util2;

import callback.ListCallback;
import net.evberex.UpdateResponseListener;
import net.welrolor.UpdateResponse2;

class ResponseCallback extends ListCallback<UpdateResponse2> {
    /**
     * Listener from the update library that receives the parsed response.
     */
    final UpdateResponseListener callback;

    ResponseCallback(HotfixRequestProvider outer, UpdateResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UpdateResponse2 response) {
        // The response object is handed over unchanged.
        callback.onResponse(response);
    }

    @Override
    public void onFailure(int code, String message, Exception exception) {

    }
}
