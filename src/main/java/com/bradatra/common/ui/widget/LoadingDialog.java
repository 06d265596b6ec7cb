/*
 * Progress dialog built by the static show methods, which inflate the progress layout with the
 * dialog style and fill in an optional message; they only build and return the dialog, so
 * displaying it is left to the caller. A static field tracks the dialog between onStart and
 * onStop, and each window focus change starts the animation set as the background of that tracked
 * dialog's img view.
 */
package com.bradatra.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.common.R;

public class LoadingDialog extends Dialog {

    /**
     * Holds only the dialog currently displayed. It is set when a dialog starts and cleared when
     * that dialog stops.
     */
    private static LoadingDialog shownDialog = null; //当前的对话框

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog show(Context context) {
       return show(context,(String) null);
    }

    public static LoadingDialog show(Context context, int messageId) {
        // A message id of 0 means no message, so show(context, 0) behaves like show(context).
        return show(context, messageId == 0 ? null : context.getString(messageId));
    }

    public static LoadingDialog show(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.XWDialogStyle);
        dialog.setContentView(R.layout.layout_x_progress_dialog);
        // A null or empty message leaves the tip text view with the visibility set in the layout.
        if (!TextUtils.isEmpty(message)) {
            TextView tv = (TextView) dialog.findViewById(R.id.tipTextView);
            if (tv != null) {
                tv.setText(message);
                tv.setVisibility(View.VISIBLE);
            }
        }

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER_HORIZONTAL;
        return dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        shownDialog = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (shownDialog == this) {
            shownDialog = null;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Animates the tracked dialog, not necessarily this one, and does nothing when no dialog
        // is between onStart and onStop; the img view's background must be an AnimationDrawable
        // for the cast to succeed.
        if (shownDialog != null) {
            ImageView im = (ImageView) shownDialog.findViewById(R.id.img);
            AnimationDrawable animationDrawable = (AnimationDrawable) im.getBackground();
            animationDrawable.start();
        }
    }
}
