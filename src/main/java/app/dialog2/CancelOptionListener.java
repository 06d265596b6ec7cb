/*
 * Click listener for a dialog's cancel button. It tells the owning OptionDialog the choice was
 * cancelled, then dismisses the dialog it was built with.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

class CancelOptionListener implements View.OnClickListener {

    final OptionDialog optionDialog;

    final Dialog dialog;

    CancelOptionListener(OptionDialog optionDialog, Dialog dialog) {
        this.optionDialog = optionDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        optionDialog.onCancelOption();
        dialog.dismiss();
    }
}
