package app.http;

import java.lang.reflect.Type;

class CallAdapter implements ex.c_2 {
    final CallAdapterFactory factory;
    final Type responseType;

    CallAdapter(CallAdapterFactory factory, Type responseType) {
        super();
        this.factory = factory;
        this.responseType = responseType;
    }

    @Override
    public Type a() {
        return responseType;
    }

    /**
     * Every call is wrapped in a DefaultCall, so enqueue callbacks are posted to the main looper.
     */
    public <R> ApiCall<R> adapt(ex.b_2<R> call) {
        return new DefaultCall(call);
    }

    @Override
    public Object b(ex.b_2 call) {
        return adapt(call);
    }
}
