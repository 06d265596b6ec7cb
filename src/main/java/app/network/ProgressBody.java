package app.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that tells a ResponseListener when reading starts and when it ends (end of
 * stream or close).
 */
public class ProgressBody extends ResponseBody {
    private final ResponseBody body;
    private final ResponseListener listener;
    private BufferedSource source;
    private boolean started;
    private boolean completed;

    private ProgressBody(ResponseBody body, ResponseListener listener) {
        this.body = body;
        this.listener = listener;
    }

    public static ResponseBody wrap(ResponseBody body, ResponseListener listener) {
        return new ProgressBody(body, listener);
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    if (!started) {
                        started = true;
                        listener.onStart();
                    }
                    long n = super.read(sink, byteCount);
                    if (n == -1) {
                        complete();
                    }
                    return n;
                }

                @Override
                public void close() throws IOException {
                    super.close();
                    complete();
                }
            });
        }
        return source;
    }

    private void complete() {
        if (!completed) {
            completed = true;
            listener.onComplete();
        }
    }
}
