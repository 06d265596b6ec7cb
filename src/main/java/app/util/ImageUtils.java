package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Decodes the image with a power-of-two sample size so that its longer side is not much
     * above maxSize.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        int longer = Math.max(options.outWidth, options.outHeight);
        while (longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * As decodeSampledBitmap, then scaled so the longer side is at most maxSize and rotated by
     * degrees.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, int maxSize, float degrees) throws IOException {
        Bitmap bitmap = decodeSampledBitmap(context, uri, maxSize);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longer > maxSize ? (float) maxSize / longer : 1f;
        if (scale == 1f && degrees == 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
