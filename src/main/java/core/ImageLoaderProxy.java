/*
 * Lazily created singleton that forwards image loading to a delegate fetched once when the proxy
 * is built. Each load overload passes the request straight through with its Activity, Fragment,
 * support Fragment, FragmentActivity or plain Context. init pauses and then resumes the delegate
 * with the given context, in that order.
 */
package core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fentadex.common.image.impl.ImageRequest;
import com.fentadex.common.image.impl.ImageLoader;

public class ImageLoaderProxy {
    private static volatile ImageLoaderProxy instance;
    /**
     * Fetched once at construction, so every load on this proxy goes to the same delegate.
     */
    private final app.image.ImageLoader delegate = ImageLoader.getInstance();

    private ImageLoaderProxy() {
    }

    /**
     * Double-checked locking on the volatile field yields one proxy even when first calls race.
     */
    public static ImageLoaderProxy getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                if (instance == null) {
                    instance = new ImageLoaderProxy();
                }
            }
        }
        return instance;
    }

    private void initImageLoader(Context context) {
        delegate.pause(context);
    }

    private void initImageCache(Context context) {
        delegate.resume(context);
    }

    public void load(Activity activity, ImageRequest request) {
        delegate.load(activity, request);
    }

    public void load(Fragment fragment, ImageRequest request) {
        delegate.load(fragment, request);
    }

    public void init(Context context) {
        initImageLoader(context);
        initImageCache(context);
    }

    public void load(Context context, ImageRequest request) {
        delegate.load(context, request);
    }

    public void load(FragmentActivity activity, ImageRequest request) {
        delegate.load(activity, request);
    }

    public void load(android.support.v4.app.Fragment fragment, ImageRequest request) {
        delegate.load(fragment, request);
    }
}
