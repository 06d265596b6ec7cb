/*
 * Runs the builder's cancel callback, if set, when the dialog is cancelled by back press or an
 * outside touch, as its cancelable setting allows.
 */
package com.lib.fentadex.common.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final XwAlertDialog.Builder builder;

    CancelListener(XwAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (builder.cancelCallback != null) {
            builder.cancelCallback.onClick();
        }
    }
}
