/*
 * Interceptor that returns every request unchanged.
 */
package app.statistics;

import app.network.BaseInterceptor;

import okhttp3.Request;

/**
 * app的空拦截器.
 */

public class NoopInterceptor extends BaseInterceptor {

    @Override
    public Request intercept(Request original) {
        // Returns the same Request object, so nothing is added or rewritten.
        return original;
    }
}
