package request;

/**
 * Runs on every request before it is sent (net.RequestEncryptor encrypts the body here).
 */
public interface RequestHandler {
    void onBeforeRequest(ImageRequest request);
}
