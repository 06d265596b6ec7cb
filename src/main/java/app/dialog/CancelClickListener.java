/*
 * Click handler for the dialog's second button: it dismisses the dialog, then calls the builder's
 * negativeListener if set. dismiss() does not fire the dialog's OnCancelListener, so
 * negativeListener runs once per click.
 */
package app.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
                private final XwAlertDialog.Builder b;
                private final XwAlertDialog d;

                CancelClickListener(XwAlertDialog.Builder b, XwAlertDialog d){
                    this.b = b;
                    this.d = d;
                }

                @Override
                public void onClick(View v) {
                    d.dismiss();
                    if (b.negativeListener != null) {
                        b.negativeListener.onConfirm();
                    }
                }
            }
