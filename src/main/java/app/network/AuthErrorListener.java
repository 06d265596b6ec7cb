/*
 * Turns Volley errors from asynchronous get and post calls into the caller's error callback. A 401
 * response reports a server message read from its body, and every other failure reports a fixed
 * code.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.text.TextUtils;

import callback.ListCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AuthErrorListener implements Response.ErrorListener {
    final NetworkManager owner;
    final ListCallback callback;

    AuthErrorListener(NetworkManager owner, ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A missing networkResponse, as with a timeout or no connection, takes the else branch
        // with code -99999.
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            String errorMsg = "";
            try {
                // The body is decoded with the platform default charset. Only text starting with
                // "{" is parsed; otherwise errorMsg stays "".
                String jsonBody = new String(error.networkResponse.data);
                if (!TextUtils.isEmpty(jsonBody)
                        && jsonBody.startsWith("{")) {
                    JSONObject object = new JSONObject(jsonBody);
                    if (object.has("errorMsg")) {
                        errorMsg = object.optString("errorMsg");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.handleError(401, errorMsg, error);
        } else {
            callback.handleError(-99999, error.getMessage(), error);
        }
    }
}
