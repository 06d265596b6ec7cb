/*
 * Builds Retrofit service proxies from a ServiceConfig: the shared default, an explicit config, or
 * a new config for a given base URL.
 */
package app.http;

import app.util.Preconditions;

public final class ServiceFactory {

    private ServiceFactory() {
    }


    public static <T> T create(ServiceConfig config, Class<T> serviceClass) {
        Preconditions.checkNotNull(config, "config can't be null");
        Preconditions.checkNotNull(serviceClass, "serviceClass can't be null");
        // serviceClass must be an interface
        if (!serviceClass.isInterface()) {
            throw new IllegalArgumentException("service must be an interface!");
        }
        // Builds a new OkHttpClient and Retrofit on every call, so each service gets its own
        // client, built from the config's current builder state.
        return config.getRetrofitBuilder()
                .client(config.getClientBuilder().build())
                .build().create(serviceClass);
    }

    /**
     * Throws IllegalStateException through getInstance if init has not run.
     */
    public static <T> T create(Class<T> serviceClass) {
        return create(ServiceConfig.getInstance(), serviceClass);
    }

    public static <T> T create(String baseUrl, Class<T> serviceClass) {
        Preconditions.checkNotNull(baseUrl, "baseUrl can't be null");
        // The new config still inherits the default's converters and client builder when a default
        // exists.
        return create(new ServiceConfig(baseUrl), serviceClass);
    }
}
