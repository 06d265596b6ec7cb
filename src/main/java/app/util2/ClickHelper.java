/*
 * Offers two helpers: reading the running package's build flavor by reflection, and attaching a
 * multi-click listener to a view.
 */
package app.util2;

import android.view.View;

import com.lib.fentadex.common.BaseApplication;

import java.lang.reflect.Field;

public class ClickHelper {
    private static final int CLICK_INTERVAL_MS = 500;

    // Reads BuildConfig.FLAVOR of the running package by reflection; empty on failure.
    public static String getFlavor() {
        String flavor = "";
        try {
            Class buildConfigClass = Class.forName(BaseApplication.getInstance().getPackageName() + ".BuildConfig");
            Field flavorField = buildConfigClass.getField("FLAVOR");
            // FLAVOR is static, so the object passed to get is ignored.
            flavor = (String) flavorField.get(buildConfigClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flavor;
    }

    public static void bindDoubleClick(View view) {
        // Defaults to ten clicks, each within 500 ms of the one before.
        bindDoubleClick(view, 10);
    }

    public static void bindDoubleClick(View view, int threshold) {
        if (view == null) {
            return;
        }
        // Replaces any click listener already set on the view.
        view.setOnClickListener(new DoubleClickListener(threshold));
    }
}
