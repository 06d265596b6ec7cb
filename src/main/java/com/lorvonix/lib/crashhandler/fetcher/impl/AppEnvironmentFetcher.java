package com.lorvonix.lib.crashhandler.fetcher.impl;

import android.content.Context;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.util.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Items about the app: ids, version, package, start time, paths and build config.
 */
@Fetcher
public class AppEnvironmentFetcher implements IReportItemFetcher {

    @Override
    @Fetch({ReportItemType.APPLICATION_ID, ReportItemType.BUILD_CONFIG, ReportItemType.APP_START_DATE,
            ReportItemType.APP_VERSION_CODE, ReportItemType.APP_VERSION_NAME, ReportItemType.FILE_PATH,
            ReportItemType.PACKAGE_NAME, ReportItemType.CUSTOM_DATA, ReportItemType.USER_ID})
    public Object fetch(ReportItemType t) {
        Environment e = Environment.get();
        if (e == null) {
            return "";
        }
        Context ctx = e.getCtx();
        if (ReportItemType.APPLICATION_ID.equals(t)) {
            return e.getAppId();
        } else if (ReportItemType.APP_START_DATE.equals(t)) {
            return ReportBaseFetcher.formatDate(e.getAppStartTime());
        } else if (ReportItemType.APP_VERSION_CODE.equals(t)) {
            return "" + PackageUtils.getVersionCode(ctx);
        } else if (ReportItemType.APP_VERSION_NAME.equals(t)) {
            return PackageUtils.getVersionName(ctx);
        } else if (ReportItemType.FILE_PATH.equals(t)) {
            return e.getAppFilesPath();
        } else if (ReportItemType.PACKAGE_NAME.equals(t)) {
            return ctx.getPackageName();
        } else if (ReportItemType.USER_ID.equals(t)) {
            return e.getUserId();
        } else if (ReportItemType.BUILD_CONFIG.equals(t)) {
            return getBuildConfig(ctx);
        }
        return "";
    }

    /**
     * Static fields of the app's BuildConfig, when it has one.
     */
    private Object getBuildConfig(Context ctx) {
        JSONObject json = new JSONObject();
        try {
            Class<?> clz = Class.forName(ctx.getPackageName() + ".BuildConfig");
            for (Field field : clz.getFields()) {
                json.put(field.getName(), String.valueOf(field.get(null)));
            }
        } catch (ClassNotFoundException | IllegalAccessException | JSONException ignored) {
        }
        return json;
    }
}
