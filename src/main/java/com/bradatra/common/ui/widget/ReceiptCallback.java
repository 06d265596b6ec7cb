/*
 * Relays the outcome of a confirm-receipt request to the handler held by its OrderActionHelper,
 * read when the callback fires; failure reports false, and success reports true only when the
 * result equals 1.
 */
package com.bradatra.common.ui.widget;

import co.ActionCallback;
import co.ApiResponse;

class ReceiptCallback extends ActionCallback<ApiResponse> {

    final OrderActionHelper owner;

    ReceiptCallback(OrderActionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, String errorMessage, Exception e) {
        owner.orderAction.onReceiptResult(false, errorMessage);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        owner.orderAction.onReceiptResult(response.getResult() == 1, response.getMessage());
    }
}
