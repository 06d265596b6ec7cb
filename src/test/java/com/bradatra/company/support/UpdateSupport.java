package com.bradatra.company.support;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.bradatra.company.R;
import com.bradatra.company.uis.activities.MainTabsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import order.PersonalCenterFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device set-up for the update and hot-fix tests: Wi-Fi (the default options download only over
 * Wi-Fi), mounted external storage (the download folder), the installed version code, and the
 * personal centre's check-version row.
 */
public final class UpdateSupport {

    private UpdateSupport() {
    }

    public static void useWifiAndStorage() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public static void setInstalledVersion(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = versionCode;
    }

    /** Logs the seed account in through the login form and opens the personal centre tab. */
    public static MainTabsActivity personalCentre() {
        StubServerSupport.logInThroughForm();
        return StubServerSupport.openTabs(PersonalCenterFragment.class);
    }

    /** Taps the personal centre's check-version row. */
    public static void clickCheckVersion(MainTabsActivity tabs) {
        Fragment personal = StubServerSupport.currentTab(tabs);
        assertTrue(personal instanceof PersonalCenterFragment);
        personal.getView().findViewById(R.id.layout_check_version).performClick();
    }
}
