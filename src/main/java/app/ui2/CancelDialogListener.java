/*
 * Passes a cancel of the dialog itself, such as back or a touch outside when that is allowed, on
 * to the builder's cancel listener if one is set.
 */
package app.ui2;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final CancelReasonDialog.CancelReasonDialogBuilder builder;

    CancelDialogListener(CancelReasonDialog.CancelReasonDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (builder.cancelListener != null)
            builder.cancelListener.onCancelled();
    }
}
