/*
 * Collects the settings for one image load through chained setters that each return the same
 * object; its package-private fields are read by ImageLoader when the load runs. The into methods
 * end the chain by handing the request to ImageLoaderProxy for the chosen host, which decides the
 * Glide lifecycle the load follows.
 */
package com.fentadex.common.image.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import core.ImageLoaderProxy;

import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageRequest {

    boolean preloadOnly;
    String url;
    Uri uri;
    File file;

    Target target;
    ImageView imageView;

    boolean circleCrop;
    int roundedRadius;
    Drawable placeholder;
    int placeholderId;
    boolean crossFade;
    float sizeMultiplier;

    public ImageRequest() {
    }

    /**
     * Shortcut for a url shown in a view, with placeholderId used only if above zero.
     */
    public ImageRequest(String url, ImageView imageView, int placeholderId) {
        this.url = url;
        this.imageView = imageView;
        this.placeholderId = placeholderId;
    }

    /**
     * Once set, the image is only preloaded into Glide's caches, and any imageView or target on
     * the request is ignored.
     */
    public ImageRequest enablePreloadOnly() {
        preloadOnly = true;
        return this;
    }

    public ImageRequest setSizeMultiplier(float multiplier) {
        this.sizeMultiplier = multiplier;
        return this;
    }

    public ImageRequest enableCircleCrop() {
        circleCrop = true;
        return this;
    }

    /**
     * The radius is in dp and is converted to pixels by RoundedCornersTransform; it is ignored
     * when circle crop is on or the value is not positive.
     */
    public ImageRequest setRoundedRadius(int r) {
        roundedRadius = r;
        return this;
    }

    public ImageRequest setPlaceholderId(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public ImageRequest setPlaceholder(Drawable placeHolder) {
        this.placeholder = placeHolder;
        return this;
    }


    public ImageRequest enableCrossFade() {
        crossFade = true;
        return this;
    }

    public ImageRequest setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    /**
     * A target is used only when no imageView is set, since the view is checked first.
     */
    public ImageRequest setTarget(Target target) {
        this.target = target;
        return this;
    }

    public ImageRequest setFile(File file) {
        this.file = file;
        return this;
    }

    public ImageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public void into(Activity activity) {
        ImageLoaderProxy.getInstance().load(activity, this);
    }

    public void into(Fragment fragment) {
        ImageLoaderProxy.getInstance().load(fragment, this);
    }

    public void into(Context context) {
        ImageLoaderProxy.getInstance().load(context, this);
    }


    public void into(FragmentActivity context) {
        ImageLoaderProxy.getInstance().load(context, this);

    }

    public void into(android.support.v4.app.Fragment fragment) {
        ImageLoaderProxy.getInstance().load(fragment, this);

    }
}
