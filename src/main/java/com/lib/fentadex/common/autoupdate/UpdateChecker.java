/*
 * Runs one Umeng update check. It refreshes the online parameters, decides whether this install
 * must be force-updated, sets the Wi-Fi and popup options and a result listener, and then asks the
 * agent to update. A forced update is marked by putting ForceUpdateDialogListener on the agent's
 * dialog; the decision uses a minimum version code or a newline-separated list of version names
 * from the online config. All checks share the static listener and callback.
 */
package com.lib.fentadex.common.autoupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

class UpdateChecker {
    private static final String lineSeparator = "\n";
    private static final String forceVersionNameKey = "force_version_name";
    private static final String forceMinVersionCodeKey = "force_min_version_code";
    /**
     * When set, replaces SimpleUpdateListener for every later check.
     */
    private static UmengUpdateListener customListener;
    /**
     * ForceUpdateDialogListener reads this field, which is why it has package access.
     */
    static AutoUpdate.UpdateCallback forceCallback;

    private boolean showToast;
    private boolean updateOnlyWifi;
    private Context context;

    public UpdateChecker(Context context, boolean updateOnlyWifi, boolean showToast) {
        this.context = context;
        this.updateOnlyWifi = updateOnlyWifi;
        this.showToast = showToast;
    }

    /**
     * The version-code rule is tested first: installed code 40 with a minimum of "42" forces the
     * update. An unparsable minimum is ignored, and the name list is checked next.
     */
    static void checkForceUpdate(Context context) {
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;
                String forceMinVersionCodeStr = OnlineConfigAgent.getInstance().getConfigParams(context, forceMinVersionCodeKey);
                if (forceMinVersionCodeStr != null) {
                    try {
                        if (versionCode < Integer.parseInt(forceMinVersionCodeStr)) {
                            showForceUpdateDialog(context);
                            return;
                        }
                    } catch (Exception e) {
                    }
                }

                // The array is empty when the parameter is missing or empty, so the loop then does
                // nothing.
                String[] versionNames = getForceVersionNames(context);
                String versionName = packageInfo.versionName;
                for (String versionName1 : versionNames) {
                    // Names must match exactly: the list "1.0\n1.1" forces an install named 1.1
                    // but not one named 1.1.1.
                    if (versionName.equals(versionName1)) {
                        showForceUpdateDialog(context);
                        return;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the own package is not found, the error is logged and no force check happens.
                e.printStackTrace();
            }
        }
    }

    static void setForceCallback(AutoUpdate.UpdateCallback forceCallback) {
        UpdateChecker.forceCallback = forceCallback;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        UpdateChecker.customListener = listener;
    }

    public static void setDebugMode2(boolean setDebug) {
        OnlineConfigAgent.getInstance().setDebugMode(setDebug);
    }

    private static String[] getForceVersionNames(Context context) {
        String forceVersionNamesStr = OnlineConfigAgent.getInstance().
                getConfigParams(context, forceVersionNameKey);
        String[] forceVersionNames = {};
        if (!TextUtils.isEmpty(forceVersionNamesStr)) {
            forceVersionNames = forceVersionNamesStr.split(lineSeparator);
        }
        return forceVersionNames;
    }

    /**
     * Only registers the button listener; the dialog itself comes from the agent's update result.
     */
    private static void showForceUpdateDialog(Context context) {
        UmengUpdateAgent.setDialogListener(new ForceUpdateDialogListener(context));
    }

    void runUpdate() {
        // Asks for fresh online parameters before the force check reads them.
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
        checkForceUpdate(context);

        UmengUpdateAgent.setUpdateOnlyWifi(updateOnlyWifi);
        // The automatic popup is off so the result listener decides whether to show the dialog.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateListener actualListener;
        if (customListener != null) {
            actualListener = customListener;
        } else {
            actualListener = new SimpleUpdateListener(context, updateOnlyWifi, showToast);
        }
        UmengUpdateAgent.setUpdateListener(actualListener);
        UmengUpdateAgent.update(context);
    }
}
