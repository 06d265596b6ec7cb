/*
 * Holds a Retrofit.Builder and an OkHttpClient.Builder that ServiceFactory combines into service
 * instances. Each Retrofit builder starts with the base URL, CallAdapterFactory and
 * HeadConverters, followed by any given converter factories. init creates a process-wide default
 * once, and getInstance reads it. When later constructors get null arguments, they take the
 * default's converter factories and client builder. reset clears the default so init can create a
 * new one.
 */
package app.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.util.Preconditions;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class ServiceConfig {

    /**
     * Created per instance in the constructor; the chaining setters below change it and return
     * this.
     */
    private Retrofit.Builder retrofitBuilder;

    /**
     * May be the same builder object as the default instance's, when the constructor borrowed it;
     * interceptors added here then also reach the default.
     */
    private OkHttpClient.Builder clientBuilder;

    /**
     * Stays null when neither the argument nor the default supplied factories.
     */
    private List<Converter.Factory> converterFactories;

    private String baseUrl;

    /**
     * One per config. Its list can still change after the Retrofit builder holds it, which is how
     * later toFirst insertions take effect.
     */
    private final HeadConverters headConverters = new HeadConverters();

    /**
     * volatile for the double-checked locking in init.
     */
    private static volatile ServiceConfig instance;

    public ServiceConfig(String baseUrl) {
        this(baseUrl, null, null);
    }

    public ServiceConfig(String baseUrl, OkHttpClient.Builder clientBuilder) {
        this(baseUrl, null, clientBuilder);
    }

    public ServiceConfig(String baseUrl, List<Converter.Factory> converterFactories) {
        this(baseUrl, converterFactories, null);
    }

    public ServiceConfig(@NonNull String baseUrl, @Nullable List<Converter.Factory> converterFactories, @Nullable OkHttpClient.Builder clientBuilder) {
        Preconditions.checkNotNull(baseUrl, "baseUrl can't be null");
        this.baseUrl = baseUrl;
        retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(CallAdapterFactory.create())
                .addConverterFactory(headConverters);
        // Example: if the default holds [gson] and the argument is null, this config also adds
        // gson after HeadConverters. An explicit list replaces the default's list rather than
        // extending it.
        if (converterFactories != null || (instance != null && instance.converterFactories != null)) {
            this.converterFactories = converterFactories == null ? instance.converterFactories : converterFactories;
            for (Converter.Factory converterFactory : this.converterFactories) {
                retrofitBuilder.addConverterFactory(converterFactory);
            }
        }
        // A fresh OkHttpClient.Builder is made only when no builder is given and no default
        // exists. Otherwise, a null argument shares the default's builder object.
        if (clientBuilder == null && instance == null) {
            this.clientBuilder = new OkHttpClient.Builder();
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
                            @Nullable List<Converter.Factory> converterFactories,
                            @Nullable OkHttpClient.Builder clientBuilder) {
        Preconditions.checkNotNull(baseUrl, "base url can't be null");
        // Double-checked locking. A second init is ignored while a default exists, even with
        // different arguments, so call reset first to replace it.
        if (instance == null) {
            synchronized (ServiceConfig.class) {
                if (instance == null) {
                    // The constructor reads instance, which is still null here, so the first
                    // default uses only its own arguments.
                    instance = new ServiceConfig(baseUrl, converterFactories, clientBuilder);
                }
            }
        }
    }

    /**
     * Clears only the static reference; configs that already borrowed its client builder or
     * factory list keep them.
     */
    public static void reset() {
        instance = null;
    }

    public ServiceConfig addCallAdapterFactory(retrofit2.CallAdapter.Factory callAdapterFactory) {
        Preconditions.checkNotNull(callAdapterFactory, "callAdapterFactory can't be null");
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        return this;
    }

    /**
     * With toFirst, the factory goes to the head of HeadConverters, so the newest such factory is
     * asked before earlier ones and before any normally added factory. Without toFirst, it is
     * appended after all existing factories.
     */
    public ServiceConfig addConverterFactory(Converter.Factory converterFactory, boolean toFirst) {
        Preconditions.checkNotNull(converterFactory, "converterFactory can't be null");
        if (toFirst) {
            headConverters.factories.add(0, converterFactory);
        } else {
            retrofitBuilder.addConverterFactory(converterFactory);
        }
        return this;
    }

    /**
     * Changes only the Retrofit builder; the baseUrl field keeps the constructor's value.
     */
    public ServiceConfig setBaseUrl(String baseUrl) {
        retrofitBuilder.baseUrl(baseUrl);
        return this;
    }

    public ServiceConfig setCallbackExecutor(Executor executor) {
        retrofitBuilder.callbackExecutor(executor);
        return this;
    }

    public ServiceConfig setValidateEagerly(boolean validateEagerly) {
        retrofitBuilder.validateEagerly(validateEagerly);
        return this;
    }

    /**
     * Later ServiceFactory.create calls use this builder; interceptors added earlier through
     * addInterceptor went to the old builder object.
     */
    public void setClientBuilder(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    /**
     * A null interceptor is silently ignored.
     */
    public void addInterceptor(boolean addToFirst, Interceptor interceptor) {
        if (interceptor != null) {
            if (addToFirst) {
                // Inserts at index 0 of the list from clientBuilder.interceptors(), ahead of existing
                // entries.
                clientBuilder.interceptors().add(0, interceptor);
            } else {
                clientBuilder.addInterceptor(interceptor);
            }
        }
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    /**
     * Sits ahead of the other converters, so factories added with toFirst are asked first.
     */
    private static final class HeadConverters extends Converter.Factory {
        /**
         * A CopyOnWriteArrayList, so an insertion while a lookup iterates does not disturb that
         * lookup.
         */
        final List<Converter.Factory> factories = new CopyOnWriteArrayList<>();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The first non-null converter in list order wins. Returning null lets Retrofit move
            // on to the factories registered after this one; the same rule holds for the two
            // lookups below.
            for (Converter.Factory factory : factories) {
                Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, retrofit);
                if (converter != null) {
                    return converter;
                }
            }
            return null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            for (Converter.Factory factory : factories) {
                Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
                if (converter != null) {
                    return converter;
                }
            }
            return null;
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            for (Converter.Factory factory : factories) {
                Converter<?, String> converter = factory.stringConverter(type, annotations, retrofit);
                if (converter != null) {
                    return converter;
                }
            }
            return null;
        }
    }
}
