/*
 * Validates and submits the reason dialog. A tap passes when the trimmed free text is non-empty or
 * a radio reason with an id above zero is chosen; otherwise it shows an alert whose text includes
 * the dialog title.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.UiHelper;

class ConfirmClickListener implements View.OnClickListener {
    final CancelReasonDialog.CancelReasonDialogBuilder builder;
    final EditText input;
    final CancelReasonDialog dialog;

    ConfirmClickListener(CancelReasonDialog.CancelReasonDialogBuilder builder, EditText input, CancelReasonDialog dialog) {
        this.builder = builder;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String rs = input.getText().toString().trim();
        if (TextUtils.isEmpty(rs) && builder.reasonId<=0) {
            UiHelper.showAlert(builder.context, "请选择或填写" + builder.title);
        } else {
            // With no reason listener set, a passing tap does nothing and the dialog stays open.
            // With one set, the dialog closes before the listener receives the id and the text.
            if (builder.reasonListener != null) {
                dialog.dismiss();
                builder.reasonListener.onReasonSelected(builder.reasonId, rs);
            }
        }
    }
}
