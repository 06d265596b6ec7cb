package app.network;

import com.android.volley.Response;

import request.ImageRequest;

import upload.BodyWriter;
import upload.ImageOption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StreamRequest<T> extends GsonRequest<T> {
    private final ImageOption writerFactory;
    private BodyWriter writer;

    public StreamRequest(int httpMethod,
            ImageRequest imageRequest,
                         ImageOption imageOption,
                         Response.Listener<T> successListener,
                         Response.ErrorListener errorListener) {
        // Params are null, so the body comes only from the writer.
        super(httpMethod, imageRequest, null, successListener, errorListener);
        writerFactory = imageOption;
    }

    @Override
    public String getBodyContentType() {
        // writer is assigned only in getBody(); until then the default content type is used.
        if (writer == null) {
            return super.getBodyContentType();
        }
        return writer.getContentType();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // With no ImageOption the body is empty rather than null; if writing fails the request fails.
        if (writerFactory != null) {
            try {
                writer = writerFactory.createWriter();
                writer.writeTo(baos);
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
        return baos.toByteArray();
    }
}
