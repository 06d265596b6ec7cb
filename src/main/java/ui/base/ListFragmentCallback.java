/*
 * Adapts the raw list callback to a DataListFragment: the type it reports is the fragment's
 * dataType, successes go to onDataReceived and errors to onLoadError.
 */
package ui.base;

import callback.ListCallback;

import java.lang.reflect.Type;

class ListFragmentCallback  extends ListCallback {

    final DataListFragment fragment;

    ListFragmentCallback(DataListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Type getType() {
        // Read on each call, so it is null if asked before the fragment's onCreate has set
        // dataType.
        return fragment.dataType;
    }

    @Override
    public void onSuccess(Object data) {
        fragment.onDataReceived(data);
    }

    @Override
    public void onError(int error, String message, Exception e) {
        fragment.onLoadError(error, message, e);
    }

}
