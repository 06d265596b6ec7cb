/*
 * Handles a click on the dialog's cancel button: dismisses the dialog, then runs the builder's
 * cancel callback if one is set, reading it at click time.
 */
package com.lib.fentadex.common.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final XwAlertDialog dialog;
    final XwAlertDialog.Builder builder;

    CancelClickListener(XwAlertDialog.Builder builder, XwAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (builder.cancelCallback != null) {
            builder.cancelCallback.onClick();
        }
    }
}
