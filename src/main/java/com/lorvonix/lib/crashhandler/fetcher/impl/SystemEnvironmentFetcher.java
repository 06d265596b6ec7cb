/*
 * Collects system-level crash report items: the Android version, the tail of logcat output, Build
 * constants, storage paths from android.os.Environment, the current resource Configuration and a
 * set of Settings.Global values. fetch dispatches on the requested ReportItemType to one private
 * helper per item, and each helper returns either a String or a JSONObject. The configuration and
 * settings helpers reach the app Context through the crash-handler Environment singleton and
 * return an empty JSONObject when it is not set.
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.util.SystemUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Fetcher
public class SystemEnvironmentFetcher implements IReportItemFetcher
{
    /**
     * ANDROID_VERSION and APPLICATION_LOG yield Strings and the other four yield JSONObjects,
     * which Report.toJson embeds as raw JSON instead of quoting them; any other type, or a null
     * item, falls through to the empty string.
     */
    @Override
    @Fetch({ ReportItemType.ANDROID_VERSION, ReportItemType.APPLICATION_LOG, ReportItemType.BUILD_DETAILS,
            ReportItemType.ENVIRONMENT, ReportItemType.CRASH_CONFIGURATION, ReportItemType.SETTINGS_GLOBAL })
    public Object fetch(ReportItemType item)
    {
        if(ReportItemType.ANDROID_VERSION.equals(item))
        {
            // Concatenating with an empty string turns the SystemUtil result into a String, so the
            // report stores it as a quoted value.
            return "" + SystemUtil.getAndroidVersion();
        }
        else if(ReportItemType.APPLICATION_LOG.equals(item))
        {
            // Only the last 100 logcat lines are kept.
            return getCurrentLogCat(100);
        }
        else if(ReportItemType.BUILD_DETAILS.equals(item))
        {
            return getBuildInfo();
        }
        else if(ReportItemType.ENVIRONMENT.equals(item))
        {
            return getEnvironmentInfo();
        }
        else if(ReportItemType.CRASH_CONFIGURATION.equals(item))
        {
            return getCrashConfiguration();
        }
        else if(ReportItemType.SETTINGS_GLOBAL.equals(item))
        {
            return getSettingString();
        }
        return "";
    }

    /**
     * 获取当前logcat日志
     * 
     * @param maxLineNumber 保留的最后行数
     */
    private String getCurrentLogCat(int maxLineNumber)
    {
        LinkedList<String> resultList = new LinkedList<String>();
        try
        {
            final Object monitor = new Object();
            // Runs logcat as a child process and reads its standard output; an IOException from
            // exec goes straight to the catch, and the empty list then yields an empty string.
            Process process = Runtime.getRuntime().exec("logcat");
            if(process != null)
            {
                int waitTimes = 0;
                // for read logs completed
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try
                {
                // Object.wait throws IllegalMonitorStateException unless the caller holds the
                // monitor's lock; the monitor is local, so nothing notifies it and each wait
                // simply times out.
                synchronized(monitor)
                {
                    // Polls up to 20 times at 100 ms each, so reading starts after at most about 2
                    // s even if logcat never produces output.
                    while(!bufferedReader.ready() && waitTimes < 20)
                    {
                        // the thread will wait for 2s in the worst situation
                        waitTimes++;
                        try
                        {
                            monitor.wait(100);
                        }
                        catch(InterruptedException e)
                        {
                            // An interrupt is only logged, and polling goes on until output is
                            // ready or the 20 attempts run out.
                            e.printStackTrace();
                        }
                    }
                }
                // Reading stops as soon as no buffered output is available rather than at end of
                // stream, since logcat without arguments keeps streaming.
                while(bufferedReader.ready())
                {
                    resultList.add(bufferedReader.readLine());
                }
                }
                finally
                {
                    // Doing this in finally ends the logcat process and closes the reader even
                    // when readLine throws.
                    process.destroy();
                    bufferedReader.close();
                }
                // Example: 130 collected lines with maxLineNumber 100 gives needRemove 30, so the
                // 30 oldest lines are dropped; with 60 lines needRemove is -40 and the check below
                // skips trimming.
                int needRemove = resultList.size() - maxLineNumber;
                if(resultList.size() > maxLineNumber)
                {
                    for(int i = 0; i < needRemove; i++)
                    {
                        resultList.removeFirst();
                    }
                }
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        return TextUtils.join("\n", resultList);
    }

    /**
     * 获取build信息
     */
    private JSONObject getBuildInfo()
    {
        JSONObject jsonObject = null;
        // Each Build constant is stored under its field name; TIME, a long, is turned into text.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("BOARD", Build.BOARD);
        params.put("BOOTLOADER", Build.BOOTLOADER);
        params.put("BRAND", Build.BRAND);
        params.put("CPU_ABI", Build.CPU_ABI);
        params.put("CPU_ABI2", Build.CPU_ABI2);
        params.put("DEVICE", Build.DEVICE);
        params.put("DISPLAY", Build.DISPLAY);
        params.put("FINGERPRINT", Build.FINGERPRINT);
        params.put("HARDWARE", Build.HARDWARE);
        params.put("HOST", Build.HOST);
        params.put("ID", Build.ID);
        params.put("MANUFACTURER", Build.MANUFACTURER);
        params.put("MODEL", Build.MODEL);
        params.put("PRODUCT", Build.PRODUCT);
        params.put("RADIO", Build.RADIO);
        params.put("SERIAL", Build.SERIAL);
        params.put("TAGS", Build.TAGS);
        params.put("TIME", Build.TIME + "");
        params.put("TYPE", Build.TYPE);
        params.put("USER", Build.USER);
        jsonObject = new JSONObject(params);
        return jsonObject;
    }

    private Object getEnvironmentInfo()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // Each entry is keyed by the android.os.Environment method that produced it, with
        // directories converted to absolute path strings.
        params.put("getDataDirectory", android.os.Environment.getDataDirectory().getAbsolutePath());
        params.put("getDownloadCacheDirectory", android.os.Environment.getDownloadCacheDirectory().getAbsolutePath());
        params.put("getExternalStorageState", android.os.Environment.getExternalStorageState());
        params.put("getExternalStorageDirectory", android.os.Environment.getExternalStorageDirectory()
                .getAbsolutePath());
        params.put("getRootDirectory", android.os.Environment.getRootDirectory().getAbsolutePath());
        params.put("isExternalStorageRemovable", android.os.Environment.isExternalStorageRemovable() + "");
        return new JSONObject(params);
    }

    private JSONObject getCrashConfiguration()
    {
        JSONObject jsonObject = null;
        // Without the Environment singleton there is no Context to read the Configuration from, so
        // an empty JSONObject is returned.
        if(Environment.get() != null)
        {
            Configuration configuration = Environment.get().getCtx().getResources().getConfiguration();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("locale", configuration.locale.getDisplayName());
            // The int flag fields go through ConfigurationUtil for their string forms, while
            // fontScale, mcc and mnc are stored as plain numeric text.
            params.put("hardKeyboardHidden",
                    ConfigurationUtil.getHardKeyboardHidden(configuration.hardKeyboardHidden));
            params.put("fontScale", configuration.fontScale + "");
            params.put("mcc", configuration.mcc + "");
            params.put("mnc", configuration.mnc + "");
            params.put("navigation", ConfigurationUtil.getNavigationString(configuration.navigation));
            params.put("navigationHidden",
                    ConfigurationUtil.getNavigationHideString(configuration.navigationHidden));
            params.put("orientation", ConfigurationUtil.getOrientationString(configuration.orientation));
            params.put("screenLayout", ConfigurationUtil.getScreenlayout(configuration.screenLayout));
            params.put("touchscreen", ConfigurationUtil.getTouchScreenString(configuration.touchscreen));
            params.put("uiMode", ConfigurationUtil.getUiModeString(configuration.uiMode));
            jsonObject = new JSONObject(params);
        }
        else
        {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * 获取系统设置
     */
    private JSONObject getSettingString()
    {
        JSONObject jsonObject;
        // Settings are read only when the Environment singleton is set and the device runs API 17
        // (JELLY_BEAN_MR1) or later, where Settings.Global exists; every other case gets an empty
        // JSONObject.
        if(Environment.get() != null)
        {
            ContentResolver contentResolver = Environment.get().getCtx().getContentResolver();
            jsonObject = new JSONObject();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                try
                {
                    // Settings.Global.getString returns null for an undefined key, and
                    // JSONObject.put with a null value removes the key, so absent settings are
                    // left out.
                    jsonObject.put("airplane_mode_on",
                            android.provider.Settings.Global.getString(contentResolver, "airplane_mode_on"));
                    jsonObject.put("auto_time",
                            android.provider.Settings.Global.getString(contentResolver, "auto_time"));
                    jsonObject.put("auto_time_zone",
                            android.provider.Settings.Global.getString(contentResolver, "auto_time_zone"));
                    jsonObject.put("data_roaming",
                            android.provider.Settings.Global.getString(contentResolver, "data_roaming"));
                    jsonObject.put("mode_ringer",
                            android.provider.Settings.Global.getString(contentResolver, "mode_ringer"));
                    jsonObject.put("netstats_enabled",
                            android.provider.Settings.Global.getString(contentResolver, "netstats_enabled"));
                    jsonObject.put("usb_mass_storage_enabled",
                            android.provider.Settings.Global.getString(contentResolver, "usb_mass_storage_enabled"));
                    jsonObject.put("wifi_country_code",
                            android.provider.Settings.Global.getString(contentResolver, "wifi_country_code"));
                    jsonObject.put("wifi_display_on",
                            android.provider.Settings.Global.getString(contentResolver, "wifi_display_on"));
                    jsonObject.put("wifi_max_dhcp_retry_count",
                            android.provider.Settings.Global.getString(contentResolver, "wifi_max_dhcp_retry_count"));
                    jsonObject
                            .put("wifi_networks_available_notification_on",
                                    android.provider.Settings.Global.getString(contentResolver,
                                            "wifi_networks_available_notification_on"));
                    jsonObject.put("wifi_on",
                            android.provider.Settings.Global.getString(contentResolver, "wifi_on"));
                    jsonObject.put("wifi_sleep_policy",
                            android.provider.Settings.Global.getString(contentResolver, "wifi_sleep_policy"));
                    jsonObject.put("wifi_watchdog_on",
                            android.provider.Settings.Global.getString(contentResolver, "wifi_watchdog_on"));
                    return jsonObject;
                }
                catch(JSONException e)
                {
                    // On a JSONException the partly filled object is discarded and the empty one
                    // below is returned.
                    e.printStackTrace();
                }
            }
        }
        jsonObject = new JSONObject();
        return jsonObject;
    }
}
