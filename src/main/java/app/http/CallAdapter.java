/*
 * Retrofit call adapter that reports the type argument found by CallAdapterFactory. It wraps each
 * retrofit2.Call in a DefaultCall, so service methods can return ApiCall.
 */
package app.http;

import java.lang.reflect.Type;

class CallAdapter implements retrofit2.CallAdapter<ApiCall<?>> {
    final CallAdapterFactory factory;
    final Type responseType;

    CallAdapter(CallAdapterFactory factory, Type responseType) {
        super();
        this.factory = factory;
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    public <R> ApiCall<R> adapt(retrofit2.Call<R> call) {
        return new DefaultCall(call);
    }
}
