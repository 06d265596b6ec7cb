/*
 * Click listener for a dialog's first button. It reports position 0 to the owning OptionDialog's
 * onOptionSelected, then dismisses the dialog it was built with.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

class FirstOptionListener implements View.OnClickListener {

    final OptionDialog optionDialog;

    final Dialog dialog;

    FirstOptionListener(OptionDialog optionDialog, Dialog dialog) {
        this.optionDialog = optionDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        optionDialog.onOptionSelected(0);
        dialog.dismiss();
    }
}
