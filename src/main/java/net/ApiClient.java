/*
 * Singleton request client that adds app defaults on top of the image-loading base class and then
 * hands the request to it. execute adds JSON headers, the stored cookie token when the request
 * asks for it, and any subclass headers through the addExtraHeaders hook. It also puts the stored
 * web server URL in front of relative URLs. executeWith only adds the cookie. The requestUrl
 * helpers build a request from a URL, a cookie flag, an optional encryption flag and arguments,
 * then send it through execute.
 */
package net;

import android.content.Context;
import android.support.annotation.NonNull;

import app.pref.AppPrefs;

import core.ImageLoader;

import request.ImageEngine;
import request.ImageRequest;
import callback.ListCallback;

import upload.ImageOption;

import com.lib.fentadex.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiClient extends ImageLoader {

    private static ApiClient instance;

    /**
     * The constructor registers itself as the singleton, so a subclass instance created first is
     * what getInstance returns.
     */
    protected ApiClient(Context context) {
        super(context);
        instance = this;
    }

    /**
     * Creates the instance lazily with the application object on the first call.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null)
                    new ApiClient(BaseApplication.getInstance());
            }
        }
        return instance;
    }

    @Override
    public <T> T execute(@NonNull ImageRequest request, @NonNull ListCallback<T> callback) {
        if (request.headers == null) {
            request.headers = new HashMap<String, String>();
        }

        request.headers.put("Accept", "application/json");
        // 注意此处的application/json类型是否符合后台要求
        request.headers.put("Content-Type", "application/json");

        // The cookie header gets whatever token is currently stored.
        if (request.isWithCookie()) {
            request.headers.put("cookie", AppPrefs.getCookieToken());
        }

        // Runs after the default headers are set, so the hook can overwrite Accept, Content-Type
        // or cookie.
        addExtraHeaders(request.headers, request.params);

        String url = request.getUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String webServerUrl = AppPrefs.getWebServerUrl();
            if (!url.startsWith("/")) {
                webServerUrl = webServerUrl + "/";
            }
            request.setUrl(webServerUrl + url);
        }
        return super.execute(request, callback);
    }

    @Override
    public <T> T executeWith(@NonNull ImageRequest request, ImageOption option, @NonNull ListCallback<T> callback) {
        if (request.headers == null) {
            request.headers = new HashMap<String, String>();
        }

        if (request.isWithCookie()) {
            request.headers.put("cookie", AppPrefs.getCookieToken());
        }
        return super.executeWith(request, option, callback);
    }

    public void setNetworkManager(ImageEngine networkManager) {
        setLoader(networkManager);
    }

    protected void addExtraHeaders(Map<String, String> headers, JSONObject querys) {
        // hook
    }

    /**
     * Sends the cookie by default.
     */
    public <T> T requestUrl(@NonNull String url, @NonNull ListCallback<T> callback, Object... params) {
        return requestUrlWithOptions(url, true, callback, params);
    }

    public <T> T requestUrlWithOptions(@NonNull String url, boolean withCookie, @NonNull ListCallback<T> callback, Object... params) {
        return execute(
                ImageRequest.Builder.create().url(url)
                        .setCookie(withCookie)
                        .setArgs(params)
                        .build(),
                callback);
    }

    /**
     * Same as requestUrlWithOptions, plus the encryption flag that RequestEncryptor and
     * ResponseParser check.
     */
    public <T> T requestUrlWithFlags(@NonNull String url, boolean withCookie, boolean isEncrypt, @NonNull ListCallback<T> callback, Object... params) {
        return execute(
                ImageRequest.Builder.create().url(url)
                        .setCookie(withCookie)
                        .setEncrypt(isEncrypt)
                        .setArgs(params)
                        .build(),
                callback);
    }

    @Override
    public void cancel(String seq) {
        super.cancel(seq);
    }
}
