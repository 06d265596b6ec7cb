package app.util;

import android.app.Activity;

public class StatusBarUtil {

    /**
     * Height of the system status bar in pixels, 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
