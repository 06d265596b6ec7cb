/*
 * Forwards network results to a CallbackListFragment: getType returns the fragment's dataType,
 * success goes to onDataReceived and errors go to onLoadError.
 */
package app.ui;

import co.ApiResponse;
import net.ErrorHandler;

import java.lang.reflect.Type;

class DataListCallback extends ErrorHandler {
    final CallbackListFragment fragment;

    DataListCallback(CallbackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Type getType() {
        return fragment.dataType;
    }

    @Override
    public void onError(int errorCode, String message, Exception e) {
        fragment.onLoadError(errorCode, message, e);
    }

    @Override
    public void onSuccess(Object body) {
        fragment.onDataReceived(body);
    }
}
