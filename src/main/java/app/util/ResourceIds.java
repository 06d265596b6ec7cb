/*
 * Holds Android resource identifiers as int constants, one nested class per resource kind:
 * strings, layouts, views, drawables, animations and styles. DateFormatter passes the StringIds
 * values to Context.getString to build date and relative-time text. Every field is a compile-time
 * constant, so Java copies the value into any code that reads it, and a change here reaches only
 * the callers that are recompiled.
 */
package app.util;

public final class ResourceIds {

    /**
     * Each value must name an existing string resource; Context.getString throws
     * Resources.NotFoundException for an id with no resource behind it.
     */
    public static final class StringIds {

        /**
         * after and before are the two suffix words formatRelativeTime chooses between, depending
         * on whether the time is already past.
         */
        public static final int after = 2131165245;
        public static final int app_name = 2131165262;
        public static final int before = 2131165269;
        public static final int day = 2131165402;
        public static final int day2 = 2131165403;
        public static final int just_now = 2131165452;
        public static final int month = 2131165479;
        public static final int str_day = 2131165663;
        public static final int str_hour = 2131165668;
        public static final int str_minute = 2131165672;
        /**
         * Joins year, month and day in the numeric date forms built by formatTimeAgo and
         * formatRelativeTime.
         */
        public static final int str_time_delimiter = 2131165680;
        public static final int time = 2131165688;
        public static final int time_year = 2131165689;
    }


    public static final class LayoutIds {

        public static final int activity_crop_image2 = 2130968602;
        public static final int layout_xw_alert_dialog = 2130968680;
    }

    public static final class ViewIds {

        public static final int btn_cancel = 2131624222;
        public static final int btn_ok = 2131624379;
        public static final int discard = 2131624040;
        public static final int image = 2131623991;
        public static final int img_split_line = 2131624234;
        public static final int info_icon = 2131624382;
        public static final int left = 2131624041;
        public static final int right = 2131624038;
        public static final int save = 2131624039;
        public static final int tv_msg = 2131624383;
        public static final int tv_title = 2131624223;
    }

    public static final class DrawableIds {

        public static final int bg_button_with_bottom_round = 2130837582;
        public static final int bg_button_with_left_bottom_round = 2130837583;
        public static final int bg_button_with_right_bottom_round = 2130837584;
        public static final int bg_xw_alert_dialog = 2130837600;
        /**
         * Because each group is its own class, one name such as btn_cancel can hold different
         * values here and in ViewIds without clashing.
         */
        public static final int btn_cancel = 2130837608;
        public static final int btn_save = 2130837626;
        public static final int btn_turn_left = 2130837629;
        public static final int btn_turn_right = 2130837630;
    }

    public static final class AnimIds {

        public static final int dialog_enter = 2131034123;
        public static final int dialog_exit = 2131034124;
    }

    public static final class StyleIds {

        public static final int AppTheme = 2131361933;
        public static final int CustomDialog = 2131361980;
        public static final int CustomProgressDialog = 2131361981;
        public static final int StyleDialogAnim = 2131361989;
        public static final int XProgressDialog = 2131362145;
        public static final int XWDialogStyle = 2131362146;
    }
}
