/*
 * Rounds the corners of a decoded bitmap as a Glide transformation. The dp radius is turned into
 * pixels once in the constructor, and roundCorners paints the whole source through a shader into a
 * same-size pooled or new bitmap as a rounded rectangle, leaving the cut corners transparent.
 */
package com.fentadex.common.image.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransform extends BitmapTransformation {

    private float radius;

    public RoundedCornersTransform(Context context, int radiusDp) {
        super(context);
        // Uses the system display density, so 8 dp at density 2.0 gives 16 px.
        radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;


        Bitmap target = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return target;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }


    @Override
    public String getId() {
        // The rounded pixel radius is part of the id, so 16 px gives the class name followed by
        // 16, and different radii keep separate cache entries.
        return getClass().getName() + Math.round(radius);
    }
}
