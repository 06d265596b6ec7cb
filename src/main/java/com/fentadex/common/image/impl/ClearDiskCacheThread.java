/*
 * Clears Glide's disk cache for a context on a separate thread, because Glide requires disk cache
 * clearing to run off the main thread.
 */
package com.fentadex.common.image.impl;

import com.bumptech.glide.Glide;

import android.content.Context;

class ClearDiskCacheThread extends Thread {

    final ImageLoader owner;
    final Context context;

    ClearDiskCacheThread(ImageLoader owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        Glide.get(context).clearDiskCache();
    }
}
