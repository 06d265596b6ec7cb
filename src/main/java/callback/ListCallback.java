package callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import request.ImageRequest;
import request.ResponseHandler;

/**
 * Callback of one request. The network layer calls onRequest before sending, decode for the raw
 * reply, onSuccess with the parsed result and handleError for any failure.
 */
public abstract class ListCallback<T> {

    private ImageRequest request;

    public void onRequest(ImageRequest request) {
        this.request = request;
    }

    /** Decodes the raw reply body with the registered ResponseHandler; null lets the network layer decode it. */
    public String decode(Map<String, String> headers, byte[] body) {
        ResponseHandler handler = ImageRequest.responseHandler();
        return handler != null && request != null ? handler.parseResponse(request, headers, body) : null;
    }

    public void onSuccess(T data) {
    }

    /** Entry point for failures: by default passes them on to onFailure. */
    public void handleError(int code, String message, Exception e) {
        onFailure(code, message, e);
    }

    public void onFailure(int code, String message, Exception e) {
        onError(code, message, e);
    }

    public void onError(int code, String message, Exception e) {
    }

    /** The type the reply is parsed into. */
    public Type getType() {
        return getResultType();
    }

    /** By default the type argument that the subclass gives to this class. */
    public Type getResultType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != null) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ListCallback.class.isAssignableFrom(c.getSuperclass())) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
