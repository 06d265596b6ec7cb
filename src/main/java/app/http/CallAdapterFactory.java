package app.http;

import ex.v_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CallAdapterFactory extends ex.c_2.a_2 {
    /**
     * Private constructor; obtain instances through create().
     */
    private CallAdapterFactory() {
        super();
    }

    public static CallAdapterFactory create() {
        return new CallAdapterFactory();
    }

    @Override
    public ex.c_2<?> a(Type returnType, Annotation[] annotations, v_2 retrofit) {
        // Returns null for any return type where a(returnType) is not ApiCall.class. An ApiCall
        // without a type argument throws instead.
        if (a(returnType) != ApiCall.class) {
            return null;
        } else if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Call must have generic type (e.g., Call<ResponseBody>)");
        } else {
            final Type responseType = a(0, (ParameterizedType) returnType);
            return new CallAdapter(this, responseType);
        }
    }
}
