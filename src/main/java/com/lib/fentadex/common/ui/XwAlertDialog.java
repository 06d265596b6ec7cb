/*
 * Builds a styled alert dialog with an optional icon, title and message and one or two buttons.
 * Builder collects settings through chained setters. create inflates the layout and applies them,
 * and show creates the dialog but displays it only for an Activity context that is not finishing.
 * Button clicks dismiss the dialog and then run the callback held by the builder, and a cancel by
 * the system also runs the cancel callback. The listeners read those callbacks from the builder
 * when the event fires, so setting them after create still takes effect.
 */
package com.lib.fentadex.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ResourceIds;

public class XwAlertDialog extends Dialog {

    public XwAlertDialog(Context context) {
        super(context);
    }

    public XwAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        /**
         * 0 means no icon; create shows the icon view only for values above 0.
         */
        private int iconResId = 0;
        private CharSequence title;
        private CharSequence message;
        private CharSequence okText;
        private CharSequence cancelText;
        private boolean cancelable = true;
        /**
         * -1 keeps the layout's colour; any other value is treated as a colour resource id, not as
         * a colour.
         */
        private int messageColor = -1;
        private int messageSize = -1;
        /**
         * Package-visible so OkClickListener can read it at click time.
         */
        OkCallback okCallback;
        /**
         * Only setCancelButton sets this. Once it is true the cancel button is shown even with
         * null text, which then falls back to the default label.
         */
        private boolean hasCancelButton = false;
        CancelCallback cancelCallback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Shows a cancel button with the default label and no callback beside the OK button.
         */
        public Builder withEmptyButtons() {
            return setCancelButton((CharSequence) null, (CancelCallback) null);
        }

        public Builder setIcon(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCancelButton(CharSequence cancelText,
                                       CancelCallback cancelCallback) {
            this.cancelText = cancelText;
            this.cancelCallback = cancelCallback;
            this.hasCancelButton = true;
            return this;
        }

        public Builder setOkButton(CharSequence okText,
                                   OkCallback okCallback) {
            this.okText = okText;
            this.okCallback = okCallback;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public XwAlertDialog create() {
            final XwAlertDialog dialog = new XwAlertDialog(context,
                    ResourceIds.StyleIds.XWDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(ResourceIds.LayoutIds.layout_xw_alert_dialog,
                    null);

            // The icon view keeps its layout visibility unless a positive resource id was given.
            if (iconResId > 0) {
                ImageView icon_img = (ImageView) layout.findViewById(ResourceIds.ViewIds.info_icon);
                icon_img.setVisibility(View.VISIBLE);
                icon_img.setImageResource(this.iconResId);
            }

            TextView tv_title = (TextView) layout.findViewById(ResourceIds.ViewIds.tv_title);
            // A null title hides the view, while an empty non-null title keeps it visible with no
            // text.
            if (title != null) {
                tv_title.setText(title);
            } else {
                tv_title.setText("");
                tv_title.setVisibility(View.GONE);
            }

            // Without a message the title gets a 20 px top and 30 px bottom margin; its layout
            // params must be LinearLayout params for this cast.
            if (TextUtils.isEmpty(message)) {
                LinearLayout.LayoutParams v = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                v.bottomMargin = 30;
                v.topMargin = 20;
                tv_title.setLayoutParams(v);
            }
            // tv_msg is made visible only here, so an empty or null message leaves it as the
            // layout defines it.
            if (!TextUtils.isEmpty(message)) {
                TextView tv_msg = (TextView) layout.findViewById(ResourceIds.ViewIds.tv_msg);
                tv_msg.setText(message);
                if (messageColor != -1) {
                    tv_msg.setTextColor(context.getResources().getColor(messageColor));
                }
                // messageSize is a dimension resource id; getDimension returns pixels, so the size
                // is set in PX units.
                if (messageSize != -1) {
                    tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimension(messageSize));
                }
                tv_msg.setVisibility(View.VISIBLE);
            }

            TextView btn_ok = (TextView) layout.findViewById(ResourceIds.ViewIds.btn_ok);
            // Empty or null OK text falls back to the default label.
            if (!TextUtils.isEmpty(okText)) {
                btn_ok.setText(okText);
            } else {
                btn_ok.setText("确定");
            }
            // The listener gets this builder, so callbacks changed on the builder later are still
            // used.
            btn_ok.setOnClickListener(new OkClickListener(this,dialog));
            if (hasCancelButton) {
                // With two buttons, OK gets a background rounded only at its bottom-left corner,
                // and the divider and cancel button are shown.
                btn_ok.setBackgroundResource(ResourceIds.DrawableIds.bg_button_with_left_bottom_round);
                TextView btn_cancel = (TextView) layout.findViewById(ResourceIds.ViewIds.btn_cancel);
                if (!TextUtils.isEmpty(cancelText)) {
                    btn_cancel.setText(cancelText);
                } else {
                    btn_cancel.setText("取消");
                }
                layout.findViewById(ResourceIds.ViewIds.img_split_line).setVisibility(View.VISIBLE);
                layout.findViewById(ResourceIds.ViewIds.btn_cancel).setVisibility(View.VISIBLE);
                btn_cancel.setOnClickListener(new CancelClickListener(this,dialog));
            }
            // cancelable controls both back-press and outside-touch cancelling; when it is false,
            // only the buttons close the dialog.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            // Fires on back press or outside touch, not on button clicks, because those call
            // dismiss rather than cancel.
            dialog.setOnCancelListener(new CancelListener(this));

            return dialog;
        }

        /**
         * The dialog is created even when the context is not an Activity or the Activity is
         * finishing; in those cases nothing is shown and the dialog is dropped.
         */
        public void show() {
            XwAlertDialog dialog = create();
            if (context instanceof Activity == false) {
                return;
            }
            if (((Activity) context).isFinishing()) {
                return;
            }
            dialog.show();
        }

        /**
         * Takes a dimension resource id that create reads in pixels; -1 keeps the layout's text
         * size.
         */
        public Builder setMessageSize(int size) {
            this.messageSize = size;
            return this;
        }

    }

    public interface CancelCallback {
        void onClick();
    }

    public interface OkCallback {
        void onClick();
    }
}
