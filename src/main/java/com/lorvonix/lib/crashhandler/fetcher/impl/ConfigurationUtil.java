/*
 * Turns Android Configuration field values into readable constant names for crash reports. Each
 * method switches on the raw int, or on the bits picked out by a Configuration mask, and returns
 * the matching label. Depending on the method, a value it does not recognise becomes an UNDEFINED
 * label, an empty segment or the number itself. The methods are independent and keep no state.
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import android.content.res.Configuration;

/**
 * Class used to convert the binary value of Configuration fields into a string
 */

public class ConfigurationUtil {
    /**
     * Maps 1 to the NO label and 2 to the YES label. Every other value, including 0, gives
     * HARDKEYBOARDHIDDEN_UNDEFINED; the initial empty string is always replaced because the switch
     * has a default.
     */
    public static String getHardKeyboardHidden(int hardKeyboardHidden) {

        String hardKeyboardHiddenStr = "";
        switch (hardKeyboardHidden) {
            case 1:
                hardKeyboardHiddenStr = "HARDKEYBOARDHIDDEN_NO";
                break;

            case 2:
                hardKeyboardHiddenStr = "HARDKEYBOARDHIDDEN_YES";
                break;

            default:
                hardKeyboardHiddenStr = "HARDKEYBOARDHIDDEN_UNDEFINED";
                break;

        }

        return hardKeyboardHiddenStr;
    }

    /**
     * Follows the same scheme as the keyboard method: 1 gives NAVIGATIONHIDDEN_NO, 2 gives
     * NAVIGATIONHIDDEN_YES and anything else gives NAVIGATIONHIDDEN_UNDEFINED.
     */
    public static String getNavigationHideString(int navigationHide) {
        String navigationHideStr = "";

        switch (navigationHide) {
            case 1:
                navigationHideStr = "NAVIGATIONHIDDEN_NO";
                break;

            case 2:
                navigationHideStr = "NAVIGATIONHIDDEN_YES";
                break;

            default:
                navigationHideStr = "NAVIGATIONHIDDEN_UNDEFINED";
                break;
        }

        return navigationHideStr;
    }


    /**
     * Values 1 through 4 select no navigation, d-pad, trackball and wheel. Both 0 and any value
     * above 4 give NAVIGATION_UNDEFINED.
     */
    public static String getNavigationString(int navigation) {
        String navigationStr = "";
        switch (navigation) {
            case 1:
                navigationStr = "NAVIGATION_NONAV";
                break;

            case 2:
                navigationStr = "NAVIGATION_DPAD";
                break;

            case 3:
                navigationStr = "NAVIGATION_TRACKBALL";
                break;

            case 4:
                navigationStr = "NAVIGATION_WHEEL";
                break;

            default:
                navigationStr = "NAVIGATION_UNDEFINED";

        }

        return navigationStr;
    }

    /**
     * Both 0 and any value other than 1 or 2 return ORIENTATION_UNDEFINED, so the result cannot
     * tell these cases apart.
     */
    public static String getOrientationString(int orientation) {
        String orientationStr = "";
        switch (orientation) {
            case 0:
                orientationStr = "ORIENTATION_UNDEFINED";
                break;
            case 1:
                orientationStr = "ORIENTATION_PORTRAIT";
                break;

            case 2:
                orientationStr = "ORIENTATION_LANDSCAPE";
                break;

            default:
                orientationStr = "ORIENTATION_UNDEFINED";

        }
        return orientationStr;
    }

    /**
     * Decodes four independent bit groups of the screen layout value and joins their labels with
     * '+', always in the order direction, size, long, round. For example, LAYOUTDIR_LTR |
     * SIZE_NORMAL | LONG_NO | ROUND_NO yields
     * SCREENLAYOUT_LAYOUTDIR_LTR+SCREENLAYOUT_SIZE_NORMAL+SCREENLAYOUT_LONG_NO+SCREENLAYOUT_ROUND_NO.
     */
    public static String getScreenlayout(int screenlayout) {
        StringBuilder scLayoutStrBuilder = new StringBuilder();

        // Masking first isolates the direction bits, so the bits of the other groups cannot change
        // which case matches.
        switch (screenlayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) {
            case Configuration.SCREENLAYOUT_LAYOUTDIR_UNDEFINED:

                scLayoutStrBuilder.append("SCREENLAYOUT_LAYOUTDIR_UNDEFINED");
                break;

            case Configuration.SCREENLAYOUT_LAYOUTDIR_LTR:

                scLayoutStrBuilder.append("SCREENLAYOUT_LAYOUTDIR_LTR");
                break;

            case Configuration.SCREENLAYOUT_LAYOUTDIR_RTL:

                scLayoutStrBuilder.append("SCREENLAYOUT_LAYOUTDIR_RTL");
                break;

            default:
                break;
        }

        // The separator is appended even when no case matched, so an unrecognised group shows as
        // an empty segment between two plus signs.
        scLayoutStrBuilder.append("+");

        // There is no case for undefined size, so a value whose size bits are all zero leaves this
        // segment empty.
        switch (screenlayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                scLayoutStrBuilder.append("SCREENLAYOUT_SIZE_XLARGE");
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:

                scLayoutStrBuilder.append("SCREENLAYOUT_SIZE_LARGE");
                break;

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:

                scLayoutStrBuilder.append("SCREENLAYOUT_SIZE_NORMAL");
                break;

            case Configuration.SCREENLAYOUT_SIZE_SMALL:

                scLayoutStrBuilder.append("SCREENLAYOUT_SIZE_SMALL");
                break;

            default:
                break;
        }

        scLayoutStrBuilder.append("+");

        switch (screenlayout & Configuration.SCREENLAYOUT_LONG_MASK) {
            case Configuration.SCREENLAYOUT_LONG_NO:

                scLayoutStrBuilder.append("SCREENLAYOUT_LONG_NO");
                break;

            case Configuration.SCREENLAYOUT_LONG_YES:

                scLayoutStrBuilder.append("SCREENLAYOUT_LONG_YES");
                break;

            default:
                break;
        }

        scLayoutStrBuilder.append("+");

        // The round group has no default and no trailing separator, so when neither case matches,
        // the string ends with '+'.
        switch (screenlayout & Configuration.SCREENLAYOUT_ROUND_MASK) {
            case Configuration.SCREENLAYOUT_ROUND_NO:

                scLayoutStrBuilder.append("SCREENLAYOUT_ROUND_NO");
                break;

            case Configuration.SCREENLAYOUT_ROUND_YES:
                scLayoutStrBuilder.append("SCREENLAYOUT_ROUND_YES");
        }

        return scLayoutStrBuilder.toString();
    }

    /**
     * The four known touchscreen constants get their names. Any other value is written as its
     * decimal number, so 7 becomes "7".
     */
    public static String getTouchScreenString(int touchscreen) {
        StringBuilder touchScreenStrBuiler = new StringBuilder();

        switch (touchscreen) {
            case Configuration.TOUCHSCREEN_UNDEFINED:
                touchScreenStrBuiler.append("TOUCHSCREEN_UNDEFINED");
                break;
            case Configuration.TOUCHSCREEN_NOTOUCH:
                touchScreenStrBuiler.append("TOUCHSCREEN_NOTOUCH");
                break;
            case Configuration.TOUCHSCREEN_STYLUS:
                touchScreenStrBuiler.append("TOUCHSCREEN_STYLUS");
                break;
            case Configuration.TOUCHSCREEN_FINGER:
                touchScreenStrBuiler.append("TOUCHSCREEN_FINGER");
                break;
            default:
                touchScreenStrBuiler.append(touchscreen);
                break;
        }

        return touchScreenStrBuiler.toString();
    }


    /**
     * Appends the type label and then the night label with no separator, so TYPE_NORMAL combined
     * with NIGHT_NO gives UI_MODE_TYPE_NORMALUI_MODE_NIGHT_NO.
     */
    public static String getUiModeString(int mode) {

        StringBuilder modeSb = new StringBuilder();

        switch (mode & Configuration.UI_MODE_TYPE_MASK) {
            case Configuration.UI_MODE_TYPE_UNDEFINED:
                modeSb.append("UI_MODE_TYPE_UNDEFINED");
                break;
            case Configuration.UI_MODE_TYPE_NORMAL:
                modeSb.append("UI_MODE_TYPE_NORMAL");
                break;
            case Configuration.UI_MODE_TYPE_DESK:
                modeSb.append("UI_MODE_TYPE_DESK");
                break;
            case Configuration.UI_MODE_TYPE_CAR:
                modeSb.append("UI_MODE_TYPE_CAR");
                break;
            case Configuration.UI_MODE_TYPE_TELEVISION:
                modeSb.append("UI_MODE_TYPE_TELEVISION");
                break;
            case Configuration.UI_MODE_TYPE_APPLIANCE:
                modeSb.append("UI_MODE_TYPE_APPLIANCE");
                break;
            case Configuration.UI_MODE_TYPE_WATCH:
                modeSb.append("UI_MODE_TYPE_WATCH");
                break;

            default:
                // An unknown type is written as the masked number, so the night bits do not show
                // up in it.
                modeSb.append(mode & Configuration.UI_MODE_TYPE_MASK);
                break;

        }

        switch (mode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                modeSb.append("UI_MODE_NIGHT_UNDEFINED");
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                modeSb.append("UI_MODE_NIGHT_NO");
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                modeSb.append("UI_MODE_NIGHT_YES");
                break;

            default:
                // An unknown night value is likewise written as its masked number, directly after
                // the type part.
                modeSb.append(mode & Configuration.UI_MODE_NIGHT_MASK);
                break;

        }

        return modeSb.toString();
    }

}
