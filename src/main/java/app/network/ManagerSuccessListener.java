package app.network;

import com.android.volley.Response;

import callback.ListCallback;
import co.ApiResponse;

/**
 * Passes a successful upload response to the caller's callback; a result other than 1 goes to its error path.
 */
class ManagerSuccessListener implements Response.Listener {
    final NetworkManager owner;
    final ListCallback callback;

    ManagerSuccessListener(NetworkManager owner, ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // A reply whose result is not 1 is an error with the server's message.
        if (response instanceof ApiResponse && ((ApiResponse) response).getResult() != 1) {
            callback.handleError(((ApiResponse) response).getResult(), ((ApiResponse) response).getMessage(), null);
            return;
        }
        callback.onSuccess(response);
    }
}
