/*
 * Carries one load call across threads: it holds the arguments of ImageLoader.dispatchLoad and,
 * when run on the main looper, passes them unchanged to the owner's doLoad.
 */
package com.fentadex.common.image.impl;

import com.bumptech.glide.RequestManager;

import android.content.Context;

class DeferredLoadRunnable implements Runnable {
    final ImageLoader owner;
    final RequestManager requestManager;
    final ImageRequest request;
    final Context context;

    DeferredLoadRunnable(ImageLoader owner, RequestManager requestManager, ImageRequest request, Context context) {
        this.owner = owner;
        this.requestManager = requestManager;
        this.request = request;
        this.context = context;
    }

    @Override
    public void run() {
        owner.doLoad(requestManager, request, context);
    }
}
