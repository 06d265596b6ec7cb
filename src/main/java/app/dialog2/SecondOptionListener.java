/*
 * Click listener for a dialog's second button. It reports position 1 to the owning OptionDialog's
 * onOptionSelected, then dismisses the dialog it was built with.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

class SecondOptionListener implements View.OnClickListener {

    final OptionDialog optionDialog;

    final Dialog dialog;

    SecondOptionListener(OptionDialog optionDialog, Dialog dialog) {
        this.optionDialog = optionDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        optionDialog.onOptionSelected(1);
        dialog.dismiss();
    }
}
