package request;

import java.util.Map;

/**
 * Reads a raw reply before it is parsed (net.ResponseParser: session cookie, decryption). Returns
 * the body text to parse, or null to let the network layer decode the bytes itself.
 */
public interface ResponseHandler {
    String parseResponse(ImageRequest request, Map<String, String> headers, byte[] responseData);
}
