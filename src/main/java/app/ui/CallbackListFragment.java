/*
 * Base for paged list screens that routes the parent's refresh and load-more hooks to overridable
 * first-page and next-page methods, each given the shared ApiClient and loader. Refresh runs
 * onLoadFirstPageWith, then setRefreshMode, then onLoadFirstPage; load-more runs
 * onLoadNextPageWith, then onLoadNextPage; the end of each chain does nothing by default.
 */
package app.ui;

import android.os.Bundle;

import callback.ListCallback;
import co.ApiResponse;
import net.ApiClient;
import ui.base.DataListFragment;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class CallbackListFragment<T, DATA extends ApiResponse> extends DataListFragment<T, DATA> {

    final @Override protected void setupRefresh() {
        onLoadFirstPageWith(ApiClient.getInstance(), loader);
    }

    protected void setRefreshMode(ListCallback<DATA> loader) {
        onLoadFirstPage(loader);
    }

    /** The first-page request under the name some subclasses write. */
    protected void onLoadFirstPage(ListCallback<DATA> loader) {
    }

    final @Override protected void setupLoadMore() {
        onLoadNextPageWith(ApiClient.getInstance(), loader);
    }

    protected void onLoadFirstPageWith(ApiClient api, ListCallback<DATA> loader) {
        setRefreshMode(loader);
    }

    protected void onLoadNextPage(ListCallback<DATA> loader) {

    }

    protected void onLoadNextPageWith(ApiClient api, ListCallback<DATA> loader) {
        onLoadNextPage(loader);
    }

    @Override
    protected void onDataChanged(ArrayList<T> data) {
        super.onDataChanged(data);
        // Removal happens after super.onDataChanged, so the parent still sees the nulls; a list
        // [a, null, b] ends up as [a, b], changed in place.
        if (data != null) {
            Iterator<T> iterator = data.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refresh and load-more results both arrive through this one DataListCallback held in
        // loader.
        loader = new DataListCallback(this);
    }
}
