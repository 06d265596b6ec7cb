package upload;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a request body (app.network.StreamRequest sends what it writes).
 */
public interface BodyWriter {
    String getContentType();

    void writeTo(OutputStream out) throws IOException;
}
