/*
 * Base for detail screens: fetchData passes the shared ApiClient instance and the list callback to
 * onResultFrom, the hook a subclass overrides to make its request.
 */
package app.ui;

import android.os.Bundle;

import callback.ListCallback;
import co.ApiResponse;
import net.ApiClient;
import ui.base.PullScrollFragment;

public abstract class BaseDetailFragment<T extends ApiResponse> extends PullScrollFragment<T> {

    protected ApiClient dataSource = ApiClient.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = new ResultForwarder(this);
    }

    @Override
    protected void fetchData(final ListCallback<T> listCallback) {
        onResultFrom(dataSource, listCallback);
    }

    /**
     * Does nothing by default, so listCallback is never invoked unless a subclass overrides this.
     */
    protected void onResultFrom(ApiClient api, ListCallback<T> listCallback) {

    }
}
