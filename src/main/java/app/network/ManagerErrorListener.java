/*
 * Reports every upload failure to the callback with code -99999 and the error's message, without
 * the 401 handling that asynchronous get and post requests get.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import callback.ListCallback;

class ManagerErrorListener implements Response.ErrorListener {
    final NetworkManager owner;
    final ListCallback callback;

    ManagerErrorListener(NetworkManager owner, ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.handleError(-99999, error.getMessage(), error);
    }
}
