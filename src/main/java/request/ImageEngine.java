package request;

import callback.ListCallback;
import upload.ImageOption;

/**
 * The HTTP engine behind core.ImageLoader (app.network.NetworkManager).
 */
public interface ImageEngine {
    <T> void execute(ImageRequest request, ListCallback<T> listener);

    <T> T get(ImageRequest request, ListCallback<T> listener);

    <T> T post(ImageRequest request, ListCallback<T> listener);

    <T> T upload(ImageRequest request, ListCallback<T> listener, ImageOption imageOption);

    void cancel(String tag);
}
