package callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import request.ImageRequest;

/**
 * Callback of one request. The network layer calls onRequest before sending, decode for the raw
 * reply, onSuccess with the parsed result and handleError for any failure.
 */
public abstract class ListCallback<T> {

    public void onRequest(ImageRequest request) {
    }

    /** Decodes the raw reply body; null lets the network layer decode it. */
    public String decode(Map<String, String> headers, byte[] body) {
        return null;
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
