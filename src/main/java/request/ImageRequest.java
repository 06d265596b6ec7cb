package request;

import callback.ListCallback;
import core.ImageLoader;
import upload.ImageOption;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One HTTP request of the API layer (despite the name): url, JSON params, headers and flags. Built
 * with Builder and run by the registered core.ImageLoader (net.ApiClient).
 */
public class ImageRequest {
    private static ImageLoader loader;
    private static RequestHandler requestHandler;
    private static ResponseHandler responseHandler;

    public JSONObject params;
    public Map<String, String> headers;

    private String url;
    private String body;
    private String dataKey;
    private String tag;
    private int timeoutMs = 15000;
    private int maxRetries = 1;
    private float backoffMultiplier = 1f;
    private boolean compressed;
    private boolean sync;
    private boolean withCookie = true;
    private boolean saveCookie = true;
    private boolean encrypt = true;
    private boolean loadingEnabled = true;
    private boolean cacheEnabled;
    private RequestHandler handler;
    private ImageOption option;

    public static void init(ImageLoader imageLoader) {
        loader = imageLoader;
    }

    public static void register(ImageLoader imageLoader) {
        init(imageLoader);
    }

    public static void register(RequestHandler handler) {
        requestHandler = handler;
    }

    public static void register(ResponseHandler handler) {
        responseHandler = handler;
    }

    public static RequestHandler defaultHandler() {
        return requestHandler;
    }

    public static ResponseHandler responseHandler() {
        return responseHandler;
    }

    /** Runs this request on the registered loader; a multipart option goes the upload way. */
    public <T> T execute(ListCallback<T> callback) {
        if (option != null) {
            return loader.executeWith(this, option, callback);
        }
        return loader.execute(this, callback);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getTag() {
        return tag;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public float getBackoffMultiplier() {
        return backoffMultiplier;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isWithCookie() {
        return withCookie;
    }

    public boolean isSaveCookie() {
        return saveCookie;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public RequestHandler getHandler() {
        return handler;
    }

    /**
     * Three vocabularies: create/url/setCookie/setEncrypt/setArgs (ApiClient),
     * newBuilder/url/params (multipart upload), newBuilder/setUrl/put/addHeader/set*Enabled (update check).
     */
    public static class Builder {
        private final ImageRequest request = new ImageRequest();

        public static Builder create() {
            return new Builder();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder setCookie(boolean withCookie) {
            request.withCookie = withCookie;
            return this;
        }

        public Builder setCookieEnabled(boolean withCookie) {
            return setCookie(withCookie);
        }

        public Builder setEncrypt(boolean encrypt) {
            request.encrypt = encrypt;
            return this;
        }

        /** Alternating keys and values. */
        public Builder setArgs(Object... args) {
            for (int i = 0; args != null && i + 1 < args.length; i += 2) {
                put(String.valueOf(args[i]), args[i + 1]);
            }
            return this;
        }

        public Builder put(String key, Object value) {
            if (request.params == null) {
                request.params = new JSONObject();
            }
            try {
                request.params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder params(ImageOption option) {
            request.option = option;
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (request.headers == null) {
                request.headers = new HashMap<String, String>();
            }
            request.headers.put(name, value);
            return this;
        }

        public Builder setLoadingEnabled(boolean enabled) {
            request.loadingEnabled = enabled;
            return this;
        }

        public Builder setRetryEnabled(boolean enabled) {
            request.maxRetries = enabled ? 1 : 0;
            return this;
        }

        public Builder setCacheEnabled(boolean enabled) {
            request.cacheEnabled = enabled;
            return this;
        }

        /** The params become the body too, so RequestEncryptor can encrypt them. */
        public ImageRequest build() {
            if (request.params != null && request.params.length() > 0) {
                request.body = request.params.toString();
            }
            return request;
        }
    }
}
