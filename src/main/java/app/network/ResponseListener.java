package app.network;

/**
 * Told when a wrapped response body starts and finishes being read.
 */
public interface ResponseListener {
    void onStart();

    void onComplete();
}
