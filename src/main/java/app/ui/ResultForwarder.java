package app.ui;

import java.lang.reflect.Type;

import co.ApiResponse;
import net.ErrorHandler;

class ResultForwarder extends ErrorHandler {
    final BaseDetailFragment owner;

    ResultForwarder(BaseDetailFragment callbackFragment) {
        this.owner = callbackFragment;
    }

    @Override
    public Type getResultType() {
        return this.owner.dataType;
    }

    @Override
    public void onFailure(int errorCode, String message, Exception e) {
        this.owner.onLoadError(errorCode, message, e);
    }

    @Override
    public void onSuccess(Object apiResponse) {
        this.owner.onDataLoaded(apiResponse);
    }
}
