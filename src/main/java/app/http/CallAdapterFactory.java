/*
 * Retrofit call-adapter factory that handles only service methods returning ApiCall. It passes the
 * single type argument to a new CallAdapter. For other return types it returns null, so Retrofit
 * tries its next factory.
 */
package app.http;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CallAdapterFactory extends retrofit2.CallAdapter.Factory {
    private CallAdapterFactory() {
        super();
    }

    public static CallAdapterFactory create() {
        return new CallAdapterFactory();
    }

    @Override
    public retrofit2.CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ApiCall.class) {
            return null;
        } else if (!(returnType instanceof ParameterizedType)) {
            // A raw ApiCall return type has no type argument to read as the response type, so it
            // is rejected.
            throw new IllegalStateException("Call must have generic type (e.g., Call<ResponseBody>)");
        } else {
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter(this, responseType);
        }
    }
}
