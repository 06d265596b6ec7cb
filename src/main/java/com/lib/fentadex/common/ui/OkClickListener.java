/*
 * Handles a click on the OK button: dismisses the dialog, then calls the builder's OK callback if
 * one is set, so a null callback just closes it.
 */
package com.lib.fentadex.common.ui;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final XwAlertDialog dialog;
    final XwAlertDialog.Builder builder;

    OkClickListener(XwAlertDialog.Builder builder, XwAlertDialog dialog){
        this.builder = builder;
        this.dialog =dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (builder.okCallback != null) {
            builder.okCallback.onClick();
        }
    }
}
