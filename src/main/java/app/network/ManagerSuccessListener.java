package app.network;

import ae.t_2;

import callback.ListCallback;

/**
 * Passes a successful upload response unchanged to the caller's callback.
 */
class ManagerSuccessListener implements t_2.b_2 {
    final NetworkManager owner;
    final ListCallback callback;

    ManagerSuccessListener(NetworkManager owner, ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(Object response) {
        callback.onSuccess(response);
    }
}
