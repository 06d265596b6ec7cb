/*
 * Builds and shows a styled alert dialog with an optional icon, title and message, an OK button
 * and an optional second button. Builder setters store values and return the builder for chaining;
 * create() inflates the layout, fills or hides views from those values, and wires OkClickListener,
 * CancelClickListener and DismissListener. Those listeners keep a reference to the builder and
 * read its listener fields when they fire. show() calls create() and displays the result only on
 * an Activity that is not finishing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.lib.util.R;

public class XwAlertDialog extends Dialog {

    public XwAlertDialog(Context context) {
        super(context);
    }

    public XwAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Type of the builder's negativeListener, called from the second button and on cancellation.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Type of the builder's positiveListener, called when the OK button is clicked.
     */
    public interface CancelListener {
        void onCancel();
    }

    public static class Builder {
        private int iconResId = 0;
        private CharSequence title;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private Context context;
        private boolean cancelable = true;

        /**
         * Package-private so the listener classes in this package can read them when events occur
         * rather than copying them at create() time.
         */
        CancelListener positiveListener;
        ConfirmListener negativeListener;
        /**
         * Set only by setNegativeButton, including through withoutPositiveButton; decides whether
         * create() adds the second button.
         */
        private boolean hasNegativeButton = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Calls setNegativeButton with null text and listener, which sets hasNegativeButton, so
         * create() shows the second button with its default label and no callback.
         */
        public Builder withoutPositiveButton(){
            return setNegativeButton((CharSequence) null, null);
        }

        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText,
                                         ConfirmListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            hasNegativeButton = true;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText,
                                         CancelListener listener) {

            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Set the Dialog message.
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public XwAlertDialog create() {

            final XwAlertDialog dialog = new XwAlertDialog(context,R.style.XWDialogStyle);
            // Inflated with a null root; setContentView attaches the layout to the dialog later.
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_xw_alert_dialog,
                    null);
            // Only a positive resource id changes the icon view; the default 0 leaves it as the
            // layout defines it.
            if (iconResId > 0) {
                ImageView iconImg = layout.findViewById(R.id.info_icon);
                iconImg.setVisibility(View.VISIBLE);
                iconImg.setImageResource(iconResId);
            }

            TextView titleView = layout.findViewById(R.id.tv_title);
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            }

            // With no message the title gets fixed margins of 30 below and 20 above, in pixels;
            // the cast needs the title's parent to be a LinearLayout.
            if(TextUtils.isEmpty(message)){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.bottomMargin = 30;
                layoutParams.topMargin = 20;
                titleView.setLayoutParams(layoutParams);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView tvMsg = layout.findViewById(R.id.tv_msg);
                tvMsg.setText(message);
                tvMsg.setVisibility(View.VISIBLE);
            }

            TextView mBtnOk = layout.findViewById(R.id.btn_ok);
            // Null or empty text falls back to a fixed default label; the second button does the
            // same below.
            if (!TextUtils.isEmpty(positiveText)) {
                mBtnOk.setText(positiveText);
            } else {
                mBtnOk.setText("确定");
            }
            mBtnOk.setOnClickListener(new OkClickListener(this, dialog));
            // The OK background changes to a left-bottom-rounded drawable only when the second
            // button and split line are shown beside it.
            if (hasNegativeButton) {
                mBtnOk.setBackgroundResource(R.drawable.bg_button_with_left_bottom_round);
                TextView mBtnCancel = layout.findViewById(R.id.btn_cancel);
                if (!TextUtils.isEmpty(negativeText)) {
                    mBtnCancel.setText(negativeText);
                } else {
                    mBtnCancel.setText("取消");
                }
                layout.findViewById(R.id.img_split_line).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
                mBtnCancel.setOnClickListener(new CancelClickListener(this, dialog));
            }
            // One flag governs both back-key and outside-touch cancellation, and either path
            // reaches DismissListener.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setContentView(layout);
            // Button clicks call dismiss(), which skips this listener, so a cancel click does not
            // call negativeListener twice.
            dialog.setOnCancelListener(new DismissListener(this));
            return dialog;
        }


        public void show() {
            XwAlertDialog dialog = create();
            // With a non-Activity context or a finishing Activity, the dialog is built but never
            // shown.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        }

    }
}
