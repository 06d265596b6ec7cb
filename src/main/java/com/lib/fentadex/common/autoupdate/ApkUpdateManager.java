/*
 * Holds the shared state for APK self-update: the download directory, preference entries for the
 * download flag and the last update time, and the file name for each version. init prepares the
 * config, binds the preferences and registers the listeners that check for updates and handle
 * downloads. setDownloadDir must be called before init and getApkFile, because both read apkDir.
 */
package com.lib.fentadex.common.autoupdate;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lorvonix.lib.util.PackageUtils;
import com.lorvonix.lib.util.PrefStore;

import java.io.File;

import update.ProcessKiller;
import update.UpdateController;
import update.UpdateDownloader;
import update.UpdateInfo;

public class ApkUpdateManager {

    private static final String prefsName = "apk_download_info";
    private final static PrefStore prefs = new PrefStore(prefsName, Context.MODE_PRIVATE);
    public static final PrefStore.Entry<Boolean> downloadState = prefs.entry("apk_download_state", false);
    public static final PrefStore.Entry<Long> updateTime = prefs.entry("apk_update_state", 0L);

    private static String apkDir;
    private static int apkVersion;

    /**
     * Builds the name as appName-versionName.apk under apkDir, so app "demo" at version "1.2"
     * gives demo-1.2.apk. If apkDir is null, File treats the name as a relative path.
     */
    @NonNull
    public static File getApkFile(final UpdateInfo latest) {
        return new File(apkDir, latest.getAppName() + "-" + latest.getVersionName() + ".apk");
    }

    /**
     * Installs only if the file exists and the stored download flag is true.
     */
    public static void installIfDownloaded(Application application, final UpdateInfo latest) {
        final File local = getApkFile(latest);
        if (local.exists() && downloadState.get()) {
            PackageUtils.installApk(application, local);
        }
    }

    public static synchronized void init(@NonNull Application application, @NonNull UpdateConfig config) {
        // prepare runs first so the core, updater and callback defaults exist before the
        // downloader and the listeners read them.
        config.prepare(application);
        prefs.init(application);
        final UpdateDownloader downloader = new UpdateDownloader(apkDir, config);
        final UpdateController updater = config.updater;
        if (updater != null) {
            updater.setListener(new ApkDownloadListener(application, config, downloader));
        }
        // prepare gives checker no default, so it must be set on the builder.
        config.checker.register(new UpdateCheckListener(application, config, downloader));
    }

    /**
     * Only a forced update with a non-null killer ends the process; a null update or a null
     * callback returns quietly.
     */
    public static void runIfReady(final UpdateInfo latest, final ProcessKiller callback) {
        if (latest == null || !latest.isForceUpgrade() || callback == null) {
            return;
        }
        callback.killProcess();
    }

    public static void setDownloadDir(String dir, int version) {
        ApkUpdateManager.apkDir = dir;
        ApkUpdateManager.apkVersion = version;
    }

}
