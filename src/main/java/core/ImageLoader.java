/*
 * Process-wide singleton that runs image requests through a pluggable ImageEngine. Each execute
 * variant first lets the request's own handler, or the shared default one, act on the request,
 * then tells the callback about it, then hands it to the engine as a post, get or upload. Until
 * setLoader supplies an engine, requests are still prepared and announced but the result is null.
 */
package core;

import android.content.Context;
import android.support.annotation.NonNull;

import upload.ImageOption;
import request.ImageEngine;
import request.ImageRequest;
import callback.ListCallback;
import request.RequestHandler;

public class ImageLoader {
    public static final int ERROR_CODE = -99999;
    public static final int HTTP_UNAUTHORIZED = 401;

    private ImageEngine loader;
    private static volatile ImageLoader instance;

    protected ImageLoader(Context context) {
    }

    /**
     * The context is ignored by the constructor, and only the first call creates the instance, so
     * contexts passed later have no effect.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    private void prepareRequest(@NonNull ImageRequest request) {
        RequestHandler fileHandler = request.getHandler();
        // Falls back to the shared default handler; if that is also null the before-request hook
        // is skipped.
        if (fileHandler == null) {
            fileHandler = ImageRequest.defaultHandler();
        }
        if (fileHandler != null) {
            fileHandler.onBeforeRequest(request);
        }
    }

    public <T> T execute(@NonNull ImageRequest request, @NonNull ListCallback<T> callback) {
        prepareRequest(request);
        callback.onRequest(request);
        // The generic result comes straight from the engine; callers must handle null whenever no
        // engine is set.
        return loader != null ? loader.post(request, callback) : null;
    }

    public <T> T executeDirect(@NonNull ImageRequest request, @NonNull ListCallback<T> callback) {
        prepareRequest(request);
        callback.onRequest(request);
        return loader != null ? loader.get(request, callback) : null;
    }

    public <T> T executeWith(@NonNull ImageRequest request, ImageOption option, @NonNull ListCallback<T> callback) {
        prepareRequest(request);
        callback.onRequest(request);
        return loader != null ? loader.upload(request, callback, option) : null;
    }

    public void setLoader(ImageEngine loader) {
        this.loader = loader;
    }

    public void cancel(String tag) {
        if (loader != null)
            loader.cancel(tag);
    }
}
