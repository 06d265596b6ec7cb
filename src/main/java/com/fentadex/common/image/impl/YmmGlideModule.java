/*
 * Configures Glide when it builds its instance. applyOptions scales the memory cache and bitmap
 * pool to 1.2 times Glide's computed defaults, sets a disk cache in the app cache directory, and
 * prints the sizes and path to standard output; registerComponents adds nothing.
 */
package com.fentadex.common.image.impl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import com.bumptech.glide.module.GlideModule;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

public class YmmGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        final MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        final int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        final int defaultBitmapPoolSize = calculator.getBitmapPoolSize();


        // The cast truncates the product; a default of 20,000,000 bytes gives 24,000,000.
        final int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        final int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);


        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        System.out.println("=================YmmGlideModule=============");

        System.out.println("defaultMemoryCacheSize:" + defaultMemoryCacheSize);
        System.out.println("defaultBitmapPoolSize:" + defaultBitmapPoolSize);
        System.out.println("customMemoryCacheSize:" + customMemoryCacheSize);
        System.out.println("customBitmapPoolSize:" + customBitmapPoolSize);

        // The disk cache lives in the app's internal cache directory under Glide's default folder
        // name.
        String downloadDirectoryPath = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).getPath();

        //大小为100M
        int diskCacheSize = 1024 * 1024 * 100;

        // The factory gets the limit in bytes: 1024 * 1024 * 100 = 104,857,600.
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, diskCacheSize));

        System.out.println("downloadDirectoryPath:" + downloadDirectoryPath);
    }
}
