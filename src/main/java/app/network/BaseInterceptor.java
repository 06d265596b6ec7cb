package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor with two hooks: one for the request on its way out, one for the response.
 */
public class BaseInterceptor implements Interceptor {

    public BaseInterceptor() {
    }

    public Request intercept(Request original) {
        return original;
    }

    public Response intercept(Response response) {
        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return intercept(chain.proceed(intercept(chain.request())));
    }
}
