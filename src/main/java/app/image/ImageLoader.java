/*
 * Image-loading contract with one load overload per Android host type: context, activity,
 * framework and support fragments, and FragmentActivity. resume and pause hooks are keyed by
 * context.
 */
package app.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fentadex.common.image.impl.ImageRequest;

public interface ImageLoader {

    void load(Context context, ImageRequest req);

    void load(Activity activity, ImageRequest req);

    void load(Fragment fragment, ImageRequest req);

    void load(FragmentActivity activity, ImageRequest req);

    void load(android.support.v4.app.Fragment fragment, ImageRequest req);

    void resume(Context context);

    void pause(Context context);
}
