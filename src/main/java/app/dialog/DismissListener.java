/*
 * Runs when the dialog is cancelled by the back key or, when cancelable, an outside touch, and
 * forwards to the builder's negativeListener as it stands at that moment.
 */
package app.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnCancelListener {
                private final XwAlertDialog.Builder builder;
                DismissListener(XwAlertDialog.Builder builder){
                    this.builder = builder;
                }
                @Override
                public void onCancel(DialogInterface arg0) {
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onConfirm();
                    }
                }

            }
