/*
 * Handles the dialog's cancel button: it closes the dialog first, then tells the builder's cancel
 * listener, if one was given.
 */
package app.ui2;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CancelReasonDialog.CancelReasonDialogBuilder builder;
    final CancelReasonDialog dialog;

    CancelClickListener(CancelReasonDialog.CancelReasonDialogBuilder builder, CancelReasonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // dismiss does not fire the dialog's OnCancelListener, so the listener is notified only
        // once, here.
        if (builder.cancelListener != null)
            builder.cancelListener.onCancelled();
    }
}
