package app.network;

import ae.t_2;

import callback.ListCallback;

/**
 * Passes asynchronous get and post results unchanged to the caller's callback.
 */
class RequestSuccessListener implements t_2.b_2 {
    final NetworkManager owner;
    final ListCallback callback;

    RequestSuccessListener(NetworkManager owner, ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(Object response) {
        callback.onSuccess(response);
    }
}
