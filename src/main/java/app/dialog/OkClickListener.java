/*
 * Handles the OK button: dismisses the dialog, then calls onCancel on the builder's
 * positiveListener when one is set. The field is read at click time, so it reflects the builder's
 * latest setPositiveButton call.
 */
package app.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {
                private final XwAlertDialog.Builder builder;
                private final XwAlertDialog dialog;
                OkClickListener(XwAlertDialog.Builder builder, XwAlertDialog dialog){
                    this.builder = builder;
                    this.dialog = dialog;
                }

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onCancel();
                    }
                }
            }
