package app.network;

import ae.t_2;
import ae.y_2;

import callback.ListCallback;

class ManagerErrorListener implements t_2.a_2 {
    final NetworkManager owner;
    final ListCallback callback;

    ManagerErrorListener(NetworkManager owner, ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(y_2 error) {
        // Every upload error uses the generic code -99999, with no 401 handling.
        callback.onFailure(-99999, error.getMessage(), error);
    }
}
