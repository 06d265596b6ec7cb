/*
 * Loads images through Glide for one shared loader instance. Each load overload gets a
 * RequestManager from Glide.with for its host, and dispatchLoad makes sure doLoad runs on the main
 * thread. doLoad builds the request in three fixed steps: resolveRequest picks the source,
 * applyOptions adds placeholder, fade, shape and size settings, and applyTarget starts the load
 * into a view, a target or the preload path. pause and resume act on Glide's requests for a
 * context.
 */
package com.fentadex.common.image.impl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import app.image.ImageLoadException;

import com.bumptech.glide.util.Util;

/**
 * image 加载工具
 */
public class ImageLoader implements app.image.ImageLoader {

    private static volatile ImageLoader instance;
    boolean loaded;

    private ImageLoader() {
    }

    @Override
    public void load(Activity activity, ImageRequest request) {
        dispatchLoad(Glide.with(activity), request, activity);
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public void load(Fragment fragment, ImageRequest request) {
        // The context passed on is the fragment's activity, which is later used to build the shape
        // transformations.
        dispatchLoad(Glide.with(fragment), request, fragment.getActivity());
    }

    @Override
    public void pause(Context context) {
        // Pauses the requests tied to this context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void load(Context context, ImageRequest request) {
        dispatchLoad(Glide.with(context), request, context);
    }

    @Override
    public void load(FragmentActivity activity, ImageRequest request) {
        dispatchLoad(Glide.with(activity), request, activity);
    }

    @Override
    public void load(android.support.v4.app.Fragment fragment, ImageRequest request) {
        dispatchLoad(Glide.with(fragment), request, fragment.getActivity());
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Picks one source in a fixed order, url before uri before file, so a request with both url
     * and file loads only the url; with none set it throws ImageLoadException before any option is
     * applied.
     */
    private DrawableRequestBuilder<?> resolveRequest(RequestManager requestManager, ImageRequest request) {
        DrawableRequestBuilder<?> loader = null;
        if (request.url != null) {
            loader = requestManager.load(request.url);
        } else if (request.uri != null) {
            loader = requestManager.load(request.uri);
        } else if (request.file != null) {
            loader = requestManager.load(request.file);
        } else {
            throw new ImageLoadException("load has not specified");
        }
        return loader;
    }

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field makes
     * other threads see the fully built object.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private void dispatchLoad(final RequestManager requestManager, final ImageRequest request, final Context context) {
        // Off the main thread the load is posted to the main looper and runs there; on the
        // main thread doLoad runs at once.
        if (!Util.isOnMainThread()) {
            new Handler(Looper.getMainLooper()).post(new DeferredLoadRunnable(this, requestManager, request, context));
        } else {
            doLoad(requestManager, request, context);
        }
    }

    /**
     * Starts the request; throws ImageLoadException when it is not a preload and neither
     * imageView nor target is set.
     */
    private void applyTarget(ImageRequest request, DrawableRequestBuilder<?> builder) {
        if (request.preloadOnly) {
            builder.preload();
        } else if (request.imageView != null) {
            builder.into(request.imageView);
        } else if (request.target != null) {
            builder.into(request.target);
        } else {
            throw new ImageLoadException("no imageView specified.");
        }
    }

    /**
     * Each pair of settings has one winner: a placeholder drawable beats placeholderId, which
     * counts only when above zero; circle crop beats roundedRadius, so a circle request with
     * radius 8 still ends up circular; sizeMultiplier is passed only when positive, so the default
     * 0 leaves Glide's own size.
     */
    private void applyOptions(ImageRequest request, DrawableRequestBuilder<?> builder, Context context) {
        if (request.placeholder != null) {
            builder.placeholder(request.placeholder);
        } else if (request.placeholderId > 0) {
            builder.placeholder(request.placeholderId);
        }
        if (request.crossFade) {
            builder.crossFade();
        }

        if (request.circleCrop) {
            builder.transform(new CircleCrop(context));
        } else if (request.roundedRadius > 0) {
            builder.transform(new RoundedCornersTransform(context, request.roundedRadius));
        }

        if (request.sizeMultiplier > 0) {
            builder.sizeMultiplier(request.sizeMultiplier);
        }
    }


    final void doLoad(final RequestManager requestManager, final ImageRequest request, final Context context) {

        if (!loaded) {
            loaded = true;
        }

        // Options must be set on the builder before applyTarget, because into or preload starts
        // the request.
        DrawableRequestBuilder<?> requestBuilder = resolveRequest(requestManager, request);
        applyOptions(request, requestBuilder, context);
        applyTarget(request, requestBuilder);
    }


}
