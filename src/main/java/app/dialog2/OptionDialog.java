/*
 * Base for a two- or three-button choice dialog, where a subclass supplies onOptionSelected and
 * onCancelOption. showThreeButtons inflates the layout, labels the first, second and cancel
 * buttons, and wires each one to a listener that calls back and then dismisses. showTwoButtons
 * reuses it with an empty cancel label.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.bradatra.common.R;

public abstract class OptionDialog {

    public abstract void onCancelOption();

    public abstract void onOptionSelected(int pos);

    private Context context;

    public OptionDialog(Context context) {
        this.context = context;
    }

    public void showTwoButtons(String btn1, String btn2) {
        // The cancel button is still wired and clickable here; it just shows no text.
        showThreeButtons(btn1, btn2, "");
    }

    public void showThreeButtons(String btn1, String btn2, String cancel) {

        // A new Dialog is built on every call, so each show gets fresh listeners bound to that
        // dialog.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_iphone_style_dialog);

        TextView iv = (TextView) dialog.findViewById(R.id.btn_1);
        iv.setText(btn1);
        dialog.findViewById(R.id.btn_1).setOnClickListener(new FirstOptionListener(this, dialog));

        iv = (TextView) dialog.findViewById(R.id.btn_2);
        iv.setText(btn2);
        dialog.findViewById(R.id.btn_2).setOnClickListener(new SecondOptionListener(this, dialog));

        iv = (TextView) dialog.findViewById(R.id.btn_cancel);
        iv.setText(cancel);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelOptionListener(this, dialog));

        // A back press closes the dialog without calling onCancelOption, since no cancel listener
        // is set on the Dialog.
        dialog.setCancelable(true);
        dialog.show();
    }
}
