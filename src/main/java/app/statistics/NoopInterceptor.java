package app.statistics;

import app.network.BaseInterceptor;

import ep.as_2;

/**
 * app的空拦截器.
 */

public class NoopInterceptor extends BaseInterceptor {

    /**
     * Returns its argument unchanged, so installing this interceptor alters nothing.
     */
    @Override
    public as_2 intercept(as_2 original) {
        return original;
    }
}
