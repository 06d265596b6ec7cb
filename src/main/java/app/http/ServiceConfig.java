package app.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.util.Preconditions;

import ep.ak_2;
import ep.an_2;

import ex.e_2;
import ex.v_2;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds the builders that services are created from. The static instance is the default, and later
 * configs take its converters and client builder when their own are null.
 */
public class ServiceConfig {

    private v_2.a_2 retrofitBuilder;

    private an_2.a_2 clientBuilder;

    private List<e_2.a_2> converterFactories;

    private String baseUrl;

    private static volatile ServiceConfig instance;

    public ServiceConfig(String baseUrl) {
        this(baseUrl, null, null);
    }

    public ServiceConfig(String baseUrl, an_2.a_2 clientBuilder) {
        this(baseUrl, null, clientBuilder);
    }

    public ServiceConfig(String baseUrl, List<e_2.a_2> converterFactories) {
        this(baseUrl, converterFactories, null);
    }

    public ServiceConfig(@NonNull String baseUrl, @Nullable List<e_2.a_2> converterFactories, @Nullable an_2.a_2 clientBuilder) {
        Preconditions.checkNotNull(baseUrl, "baseUrl can't be null");
        this.baseUrl = baseUrl;
        retrofitBuilder = new v_2.a_2().a(baseUrl)
                .a(CallAdapterFactory.create());
        // Converters fall back to the default instance's list. While init builds the first
        // instance, instance is still null, so only the passed list applies, and none if it is
        // null.
        if (converterFactories != null || instance != null) {
            this.converterFactories = converterFactories == null ? instance.converterFactories : converterFactories;
            for (e_2.a_2 converterFactory : this.converterFactories) {
                retrofitBuilder.a(converterFactory);
            }
        }
        // A given builder wins; otherwise the default's builder object is shared, not copied. In
        // that case addInterceptor on this config also changes the default.
        if (clientBuilder == null && instance == null) {
            this.clientBuilder = new an_2.a_2();
        } else {
            this.clientBuilder = clientBuilder == null ? instance.clientBuilder : clientBuilder;
        }
    }

    /**
     * init之后再调用此方法
     */
    public static ServiceConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("default config is not init, please call CommonConfig.init() method first");
        }
        return instance;
    }

    public static void init(@NonNull String baseUrl,
                            @Nullable List<e_2.a_2> converterFactories,
                            @Nullable an_2.a_2 clientBuilder) {
        Preconditions.checkNotNull(baseUrl, "base url can't be null");
        // Double-checked locking on a volatile field. A second init call is ignored, even with
        // different arguments.
        if (instance == null) {
            synchronized (ServiceConfig.class) {
                if (instance == null) {
                    instance = new ServiceConfig(baseUrl, converterFactories, clientBuilder);
                }
            }
        }
    }

    /**
     * After this, getInstance throws until init runs again. Configs already built keep the
     * references they took.
     */
    public static void reset() {
        instance = null;
    }

    public ServiceConfig addCallAdapterFactory(ex.c_2.a_2 callAdapterFactory) {
        Preconditions.checkNotNull(callAdapterFactory, "callAdapterFactory can't be null");
        retrofitBuilder.a(callAdapterFactory);
        return this;
    }

    public ServiceConfig addConverterFactory(e_2.a_2 converterFactory, boolean toFirst) {
        Preconditions.checkNotNull(converterFactory, "converterFactory can't be null");
        retrofitBuilder.a(converterFactory);
        return this;
    }

    public ServiceConfig setBaseUrl(String baseUrl) {
        retrofitBuilder.a(baseUrl);
        return this;
    }

    public ServiceConfig setCallbackExecutor(Executor executor) {
        retrofitBuilder.a(executor);
        return this;
    }

    public ServiceConfig setValidateEagerly(boolean validateEagerly) {
        retrofitBuilder.a(validateEagerly);
        return this;
    }

    /**
     * Later ServiceFactory.create calls use this builder. Interceptors added to the previous one
     * are not carried over.
     */
    public void setClientBuilder(an_2.a_2 clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public void addInterceptor(boolean addToFirst, ak_2 interceptor) {
        // A null interceptor is ignored.
        if (interceptor != null) {
            if (addToFirst) {
                // Inserts at index 0 of the list from clientBuilder.a(), ahead of existing
                // entries.
                clientBuilder.a().add(0, interceptor);
            } else {
                clientBuilder.a(interceptor);
            }
        }
    }

    public v_2.a_2 getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public an_2.a_2 getClientBuilder() {
        return clientBuilder;
    }
}
