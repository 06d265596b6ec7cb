/*
 * Answers device-level report items: model, brand, product, total and available memory, display
 * metrics, system features and a device id. fetch reads the context from the shared Environment,
 * returns an empty string when none is set, and otherwise picks a branch by item type. Memory and
 * display readings are taken on the first request and kept in fields, so later requests reuse
 * them. FetchersManager holds one shared instance of this class in its static map.
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.util.DeviceUtil;

import org.json.JSONArray;

@Fetcher
public class DeviceEnvironmentFetcher implements IReportItemFetcher {

    private DisplayMetrics dm;
    private ActivityManager.MemoryInfo memoryInfo;

    private void getMemoryInfo(Context ctx) {
        ActivityManager activityMager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        activityMager.getMemoryInfo(memoryInfo);
    }

    @Override
    @Fetch({ReportItemType.PHONE_MODEL, ReportItemType.BRAND, ReportItemType.PRODUCT,
            ReportItemType.TOTAL_MEM_SIZE, ReportItemType.AVAILABLE_MEM_SIZE, ReportItemType.DISPLAY,
            ReportItemType.DEVICE_FEATURES, ReportItemType.DEVICE_ID})
    public Object fetch(ReportItemType t) {

        Environment e = Environment.get();

        if (e == null) {
            return "";
        }

        Context ctx = e.getCtx();
        if (ReportItemType.BRAND.equals(t)) {
            return Build.BRAND;

        } else if (ReportItemType.DEVICE_FEATURES.equals(t)) {
            PackageManager pm = ctx.getPackageManager();
            JSONArray reqFt = new JSONArray();
            FeatureInfo[] fts = pm.getSystemAvailableFeatures();
            // Each available feature's name is added in the order the package manager reports the
            // features.
            for (FeatureInfo ft : fts) {
                reqFt.put(ft.name);

            }
            return reqFt;
        } else if (ReportItemType.AVAILABLE_MEM_SIZE.equals(t)) {
            // Both memory branches share one MemoryInfo, so whichever branch is asked first loads
            // it.
            if (memoryInfo == null) {
                getMemoryInfo(ctx);
            }
            return memoryInfo.availMem + "";

        } else if (ReportItemType.DEVICE_ID.equals(t)) {
            return DeviceUtil.getDeviceId(ctx);

        } else if (ReportItemType.DISPLAY.equals(t)) {
            if (dm == null) {
                WindowManager wm = (WindowManager) ctx.getSystemService(ctx.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                dm = new DisplayMetrics();
                display.getMetrics(dm);
            }

            return dm.toString();

        } else if (ReportItemType.PHONE_MODEL.equals(t)) {
            return Build.MODEL;

        } else if (ReportItemType.PRODUCT.equals(t)) {
            return Build.PRODUCT;

        } else if (ReportItemType.TOTAL_MEM_SIZE.equals(t)) {
            if (memoryInfo == null) {
                getMemoryInfo(ctx);
            }

            // totalMem is read only on API level 16 and above. On older systems this branch falls
            // through to the empty-string return.
            if (Build.VERSION.SDK_INT >= 16) {
                return memoryInfo.totalMem + "";
            }

        }

        return "";
    }

}
