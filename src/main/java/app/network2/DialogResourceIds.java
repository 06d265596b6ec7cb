/*
 * Groups resource ids from another R class into nested holders by kind: styles, strings, layouts,
 * view ids and drawables. Each constant mirrors the R field of the same name, so renaming a
 * resource means updating both places.
 */
package app.network2;

import com.bradatra.company.R;

public final class DialogResourceIds {

    /**
     * Style resource ids.
     */
    public static final class DialogStyles {
        

        public static final int CustomDialog = R.style.CustomDialog;

        public static final int XWDialogStyle = R.style.XWDialogStyle;

    }

    /**
     * String resource ids.
     */
    public static final class DialogStrings {
        

        public static final int after = R.string.after;

        public static final int app_name = R.string.app_name;

        public static final int before = R.string.before;

        public static final int day = R.string.day;

        public static final int day2 = R.string.day2;

        public static final int just_now = R.string.just_now;

        public static final int month = R.string.month;

        public static final int str_day = R.string.str_day;

        public static final int str_hour = R.string.str_hour;

        public static final int str_minute = R.string.str_minute;

        public static final int str_time_delimiter = R.string.str_time_delimiter;

        public static final int time = R.string.time;

        public static final int time_year = R.string.time_year;

    }

    /**
     * Layout resource ids.
     */
    public static final class DialogLayouts {
        

        public static final int layout_xw_alert_dialog = R.layout.layout_xw_alert_dialog;

    }

    /**
     * View ids.
     */
    public static final class DialogIds {
        

        public static final int btn_cancel = R.id.btn_cancel;

        public static final int btn_ok = R.id.btn_ok;

        public static final int img_split_line = R.id.img_split_line;

        public static final int info_icon = R.id.info_icon;

        public static final int tv_msg = R.id.tv_msg;

        public static final int tv_title = R.id.tv_title;

    }

    /**
     * Drawable resource ids.
     */
    public static final class DialogDrawables {
        

        public static final int bg_button_with_bottom_round = R.drawable.bg_button_with_bottom_round;

        public static final int bg_button_with_left_bottom_round = R.drawable.bg_button_with_left_bottom_round;

        public static final int bg_button_with_right_bottom_round = R.drawable.bg_button_with_right_bottom_round;

        public static final int bg_xw_alert_dialog = R.drawable.bg_xw_alert_dialog;

    }
}
