/*
 * Builds a full-screen dialog that asks for a reason, given either by a radio choice or as free
 * text, with a confirm button and an optional cancel button. The builder collects the title,
 * labels, listeners and layout. build() inflates the view and wires up the listener classes,
 * handing each of them the builder itself. The radio listener writes the chosen reason id back
 * into the builder and the confirm listener reads it from there, so a builder acts as live state
 * for the dialog it built.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradatra.company.R;

public class CancelReasonDialog extends Dialog {

    public CancelReasonDialog(Context context) {
        super(context);
    }

    public CancelReasonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface CancelConfirmListener{
        public void onCancelled();
    }

    public interface ReasonSelectedListener{
        public void onReasonSelected(int id, String msg);

    }

    /**
     * Fields without private are read directly by the listener classes in this package.
     */
    public static class CancelReasonDialogBuilder {

        private int layoutRes;

        public int getLayoutRes() {
            return layoutRes;
        }

        CancelConfirmListener cancelListener;
        ReasonSelectedListener reasonListener;

        CharSequence title;
        private CharSequence confirmText;
        private CharSequence cancelText;

        private boolean canceledOnTouchOutside = true;
        private boolean showCancel=false;
        /**
         * Written by ReasonCheckedListener; zero or less means no radio reason is chosen. build()
         * does not reset it, so a second build starts with the last choice.
         */
        int reasonId;
        Context context;

        public CancelReasonDialogBuilder(Context ctx) {
            this.context = ctx;
        }

        public CancelReasonDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * This call is what makes the cancel button appear; a null or empty label falls back to
         * the default text.
         */
        public CancelReasonDialogBuilder setCancelButton(CharSequence str, CancelConfirmListener listener) {
            this.cancelText = str;
            this.cancelListener = listener;
            this.showCancel = true;
            return this;
        }

        public CancelReasonDialogBuilder setConfirmButton(CharSequence str, ReasonSelectedListener listener) {
            this.confirmText = str;
            this.reasonListener = listener;
            return this;
        }

        public CancelReasonDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        /**
         * Shows the cancel button with the default label and no listener, which also clears any
         * cancel listener set earlier.
         */
        public CancelReasonDialogBuilder showCancelButton() {
            return setCancelButton(null, null);
        }

        public CancelReasonDialog build() {
            final CancelReasonDialog dialog = new CancelReasonDialog(context, R.style.Dialog_Fullscreen);
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.layout_cancel_driver, null);
            // A custom layout needs the same view ids as the default: et_other, group_reason,
            // tv_title and tv_confirm, plus btn_cancel when cancel is shown. The lookups below
            // assume all of them.
            if (layoutRes != 0 ) {
                contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            }
            final EditText input = (EditText) contentView.findViewById(R.id.et_other);
            RadioGroup group = (RadioGroup) contentView.findViewById(R.id.group_reason);

            group.setOnCheckedChangeListener(new ReasonCheckedListener(this));
            TextView textTitle = (TextView) contentView.findViewById(R.id.tv_title);
            // With no title, the header text is emptied and the view is removed from layout.
            if (title != null) {
                textTitle.setText(title);
            } else {
                textTitle.setText("");
                textTitle.setVisibility(View.GONE);
            }

            TextView confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
            // Null or empty confirm text falls back to a fixed default label.
            if (TextUtils.isEmpty(confirmText)) {
                confirmButton.setText("确定");
            } else {
                confirmButton.setText(confirmText);
            }

            // The listener holds the input field and the dialog so that one tap can validate and
            // then close.
            confirmButton.setOnClickListener(new ConfirmClickListener(this, input, dialog));


            // Without setCancelButton or showCancelButton, the cancel button keeps whatever
            // visibility the layout gives it and gets no handler.
            if (showCancel) {
                TextView cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
                if (TextUtils.isEmpty(cancelText)) {
                    cancelButton.setText("取消");
                } else {
                    cancelButton.setText(cancelText);
                }
                contentView.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);

                cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(contentView);
            // Cancelling by back or outside touch reaches the same cancel listener as the button
            // does.
            dialog.setOnCancelListener(new CancelDialogListener(this));

            return dialog;
        }

        /**
         * Builds a new dialog on every call.
         */
        public void show() {
            CancelReasonDialog dialog = build();
            // only shown on a live activity
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog.show();
            }

        }

    }
}
